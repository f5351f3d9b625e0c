/*
 * Singleton that applies skin resources to registered activities, dialog root views and popup root
 * views. init stores the application context, and getResourceManager dereferences it with !!, so
 * init with a non-null context must come first. Each register call records its target in one of
 * three lists and posts an apply to the view with the given id. The change and notify methods then
 * re-apply that id across a whole list. Registration and most skin changes do nothing while
 * SkinConfig.color is empty.
 */
package com.bytedance.ttgame.sdk.module.skin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ttgame.sdk.module.skin.attr.SkinAttrSupport
import com.bytedance.ttgame.sdk.module.skin.attr.SkinView
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig
import java.util.ArrayList
import java.util.LinkedList

/**
 * 切换皮肤的管理类
 *
 */
object SkinManager {

    /**
     * Holds the application context, so the singleton keeps no Activity alive through it; stays
     * null until init receives a non-null context.
     */
    private var mContext: Context? = null

    /**
     * Activities re-skinned by notifyChangedListeners. A LinkedList keeps duplicates and remove
     * drops only the first match, so an activity registered twice stays listed after one
     * unregister.
     */
    private val mActivities = LinkedList<Activity>()

    /**
     * 皮肤解析也支持Dialog中
     */
    private val mDialogViews = LinkedList<View>()
    /**
     * PopupWindow弹出的View
     */
    private val mPopupViews = LinkedList<View>()

    fun init(context: Context?) {
        context ?: return
        this.mContext = context.applicationContext
    }

    /**
     * Builds a new ResourceManager on each call from the stored context's resources, its package
     * name and the current SkinConfig.color. Throws if init has not stored a context.
     */
    fun getResourceManager(): ResourceManager {
        return ResourceManager(
            mContext!!.resources,
            mContext!!.packageName,
            SkinConfig.color
        )
    }

    /**
     * Returns null for a missing or finishing activity. Otherwise it inflates the skinned layout
     * without attaching it to container, and falls back to the original layout only when that
     * result is null.
     */
    fun inflaterView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        name: String?,
        activity: Activity?,
    ): View? {
        if (activity == null || activity.isFinishing) {
            return null
        }
        // 换肤布局为空时回退到原始布局
        return inflater.inflate(getResourceManager().getLayout(name), container, false)
                ?: inflater.inflate(getResourceManager().getOriginLayout(name), container, false)
    }

    /**
     * Uses the same fallback, but inflates with a null parent, so the XML root's layout params are
     * dropped; hence the suppressed lint warning.
     */
    @SuppressLint("InflateParams")
    fun inflaterView(name: String?, activity: Activity?): View? {
        if (activity == null || activity.isFinishing) {
            return null
        }
        // 换肤布局为空时回退到原始布局
        var view = LayoutInflater.from(activity)
            .inflate(getResourceManager().getLayout(name), null)
        if (view == null) {
            view = LayoutInflater.from(activity)
                .inflate(getResourceManager().getOriginLayout(name), null)
        }
        return view
    }

    /**
     * Guards on the color and on this activity being alive, yet the re-apply then runs over every
     * registered activity.
     */
    fun changeSkin(activity: Activity?, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }

        if (activity == null || activity.isFinishing) {
            return
        }
        notifyChangedListeners(resId)
    }

    fun changeSkinDialog(resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        notifyChangedListenersForDialog(resId)
    }

    fun changeSkinPopupWindow(resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }
        notifyChangedListenersForPopupWindow(resId)
    }

    /**
     * Unlike changeSkin, this runs even when SkinConfig.color is empty and checks no activity
     * before re-applying to all registered activities.
     */
    fun removeAnySkin(resId: Int) {
        notifyChangedListeners(resId)
    }

    fun apply(activity: Activity?, resId: Int) {
        val skinViews = SkinAttrSupport.getSkinViews(activity, resId)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }

    /**
     * 应用皮肤支持到Dialog View中
     */
    fun applyDialogView(view: View?, resId: Int) {
        val skinViews = SkinAttrSupport.getSkinViewsFromDialog(view, resId)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }

    /**
     * 应用皮肤支持到PopupWindow View中
     */
    fun applyPopupView(view: View?, resId: Int) {
        val skinViews = SkinAttrSupport.getSkinViewsFromPopupWindow(view, resId)
        for (skinView in skinViews) {
            skinView.apply()
        }
    }


    /**
     * The first skin pass is posted to the resId view's queue, so it runs after this call returns.
     * If no view has resId, the activity is still registered but is not skinned now.
     */
    fun register(activity: Activity?, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }

        if (activity == null || activity.isFinishing) {
            return
        }
        Log.w("{gsdk_skin}", "register activity")
        mActivities.add(activity)
        activity.findViewById<View>(resId)
            ?.post { apply(activity, resId) }
    }

    /**
     * 注册Dialog View皮肤
     */
    fun registerDialogView(context: Context?, view: View?, resId: Int) {
        if (SkinConfig.color.isEmpty()) {
            return
        }

        // Accepts only a non-finishing Activity context, so a dialog built on an application
        // context is never registered.
        if (view == null || context !is Activity || context.isFinishing) {
            return
        }

        Log.w("{gsdk_skin}", "register dialog view")
        mDialogViews.add(view)
        view.findViewById<View>(resId)
            ?.post { applyDialogView(view, resId) }
    }

    /**
     * 注册PopupWindow View的皮肤
     */
    fun registerPopupView(view: View, resId: Int) {
        // The color check is the only guard here; there is no liveness check, unlike the activity
        // and dialog variants.
        if (SkinConfig.color.isEmpty()) {
            return
        }
        Log.w("{gsdk_skin}", "register popup view")
        mPopupViews.add(view)
        view.findViewById<View>(resId)
            ?.post { applyPopupView(view, resId) }
    }

    /**
     * Empties all three lists; skins already applied stay on their views.
     */
    fun unregisterAll() {
        mActivities.clear()
        mDialogViews.clear()
        mPopupViews.clear()
    }

    fun unregister(activity: Activity?) {
        mActivities.remove(activity)
    }

    /**
     * Dialog View消失后，需要调用解绑皮肤支持View
     */
    fun unregisterDialogView(view: View?) {
        mDialogViews.remove(view)
    }

    /**
     * PopupWindow消失后，需要调用解绑皮肤支持View
     */
    fun unregisterPopupView(view: View?) {
        mPopupViews.remove(view)
    }

    /**
     * Iterates the live list, so registering or unregistering an activity during apply would throw
     * ConcurrentModificationException.
     */
    fun notifyChangedListeners(resId: Int) {
        for (activity in mActivities) {
            apply(activity, resId)
        }
    }

    /**
     * 当皮肤变化时，通过Dialog View解析器回调，更新皮肤
     *
     * @param resId 资源id
     */
    fun notifyChangedListenersForDialog(resId: Int) {
        for (rootView in mDialogViews) {
            applyDialogView(rootView, resId)
        }
    }

    /**
     * 当皮肤变化时，通过PopupWindow View解析器回调，更新皮肤
     *
     * @param resId 资源id
     */
    fun notifyChangedListenersForPopupWindow(resId: Int) {
        for (rootView in mPopupViews) {
            applyPopupView(rootView, resId)
        }
    }

    /**
     * Collects skin views under the given view into a fresh list and applies each once. The view
     * is never registered, so later skin changes do not reach it.
     */
    fun injectSkin(view: View?) {
        val skinViewList = ArrayList<SkinView>()
        SkinAttrSupport.addSkinViews(view, skinViewList)
        for (skinView in skinViewList) {
            skinView.apply()
        }
    }
}
