/*
 * Starts the gallery pager activity to preview a list of image URIs, beginning at a given index.
 */
package gsdk.impl.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ttgame.module.gallery.widget.GalleryViewPagerActivity
import java.util.ArrayList

/**
 * 图片预览启动器
 * 直接启动Activity
 */
internal class GalleryLauncher {

    fun openGallery(context: Context, list: List<Uri>, startIndex: Int) {
        val intent = Intent(context, GalleryViewPagerActivity::class.java).apply {
            // The list is copied into an ArrayList because the parcelable-list extra requires that
            // type.
            putParcelableArrayListExtra("data", ArrayList(list))
            putExtra("index", startIndex)
        }
        context.startActivity(intent)
    }
}
