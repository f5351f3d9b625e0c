package com.bytedance.ttgame.module.webview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import gsdk.impl.main.ActivityStackManager
import gsdk.impl.main.ByteWebFragment

/**
 * The in-app browser page: hosts one ByteWebFragment with the intent's extras as arguments. When
 * the last browser page is gone the exit callback is told.
 */
class ByteWebActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        ActivityStackManager.instance.push(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, ByteWebFragment.newInstance(intent.extras))
                .commit()
        }
    }

    /** Results of pickers the page opened (its file input) go on to the page. */
    @Deprecated("the page's chooser is started with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        val stack = ActivityStackManager.instance
        stack.removeIfFinishing(this)
        if (isFinishing && stack.getActivityCount() == 0) {
            ActivityStackManager.getExitCallback()?.onExit()
        }
    }
}
