/*
 * A general share panel whose window dim can be set, after creation, from an optional text value.
 */
package gsdk.impl.share

import android.app.Activity
import android.os.Bundle
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel

class DouYinSharePanel(activity: Activity, private val dimAmount: String?) : GeneralSharePanel(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or blank value keeps the panel's default dim.
        if (!dimAmount.isNullOrBlank()) {
            // The text must parse as a float, e.g. " 0.6 " becomes 0.6 after trimming.
            window!!.setDimAmount(dimAmount.trim().toFloat())
        }
    }

}
