/*
 * Builds a full-window panel that explains one runtime permission, with its title and body text
 * picked by permission name. The companion attachToActivity creates a panel, adds it to the
 * activity's DecorView just below the status bar, and wires a click listener so that any tap calls
 * detachView. detachView removes the panel from its parent. A caller attaches first, then calls
 * setTitleContent on the returned panel to fill in the text.
 */
package com.velvatra.android.pt.container.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import app.permission.PermissionNameResolver
import app.theme2.ResId
import app.theme2.ResLayout
import app.theme2.ShareResourceIds

import ui.util.StatusBarUtils
import util.getStringById

class PentaPermissionFloatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        // Inflating with this as root makes tvTitle and tvContent children of this view, so the
        // lookups in setTitleContent find them.
        LayoutInflater.from(context).inflate(ResLayout.permissionFloatView, this)
    }

    fun setTitleContent(permission: String) {
        val tvTitle = findViewById<TextView>(ResId.tvTitle)
        val tvContent = findViewById<TextView>(ResId.tvContent)
        val title: String
        val content: String
        // Read and write permissions of one group share the same text. Each titled case joins its
        // own title string with the shared titleSuffix string.
        when (permission) {
            //日历
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR -> {
                title = "${getStringById(ShareResourceIds.calendarTitle)}${getStringById(ShareResourceIds.titleSuffix)}"
                content = "${getStringById(ShareResourceIds.calendarContent)}"
            }
            //存储
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                title = "${getStringById(ShareResourceIds.storageTitle)}${getStringById(ShareResourceIds.titleSuffix)}"
                content = "${getStringById(ShareResourceIds.storageContent)}"
            }
            //设备信息
            Manifest.permission.READ_PHONE_STATE -> {
                title = "${getStringById(ShareResourceIds.phoneStateTitle)}${getStringById(ShareResourceIds.titleSuffix)}"
                content = "${getStringById(ShareResourceIds.phoneStateContent)}"
            }
            //拨打电话
            Manifest.permission.CALL_PHONE -> {
                title = "${getStringById(ShareResourceIds.callPhoneTitle)}${getStringById(ShareResourceIds.titleSuffix)}"
                content = "${getStringById(ShareResourceIds.callPhoneContent)}"
            }
            //相机
            Manifest.permission.CAMERA -> {
                title = "${getStringById(ShareResourceIds.cameraTitle)}${getStringById(ShareResourceIds.titleSuffix)}"
                content = "${getStringById(ShareResourceIds.cameraContent)}"
            }
            else -> {
                // Any permission not listed above, such as RECORD_AUDIO, gets a label from
                // PermissionNameResolver wrapped in literal text rather than string resources.
                title = "${PermissionNameResolver.getPermissionLabel(permission)}权限说明"
                content = "用于 ${PermissionNameResolver.getAppName()} APP内使用"
            }
        }
        tvTitle.text = title
        tvContent.text = content
    }

    /**
     * [PentaPermissionFloatView]的帮助类
     */
    companion object Helper {

        /**
         * 将[PentaPermissionFloatView]添加到activity的根目录上
         *
         * @return 添加的[PentaPermissionFloatView]，activity无效或获取不到DecorView时返回null
         */
        public fun attachToActivity(activity: Activity?): PentaPermissionFloatView? {
            // 检查activity和它的DecorView的有效性
            val decorView = activity?.window?.decorView ?: return null
            // Only a ViewGroup DecorView can host the panel, so any other kind returns null and
            // nothing is added.
            if (activity == null || decorView !is ViewGroup) {
                return null
            }

            val permissionView = PentaPermissionFloatView(activity, null)
            // MATCH_PARENT in both directions lets the panel cover the whole window except the top
            // margin.
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Setting the top margin to the status bar height starts the panel below the status
            // bar. For example, a 72 px status bar leaves the top 72 px uncovered.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(activity)

            //将内容区域添加到DecorView
            decorView.addView(permissionView, layoutParams)
            // A click listener makes the panel clickable, so it takes taps that would otherwise
            // reach the views underneath. Any tap dismisses it.
            permissionView.setOnClickListener(DismissClickListener(permissionView))
            return permissionView
        }

        /**
         * 将[PentaPermissionFloatView]从界面中移除
         *
         */
        public fun detachView(child: View?): Boolean {
            // The result is true when the panel was removed or had no parent. It is false for a
            // null child or when the parent does not list the child.
            var result = false
            if (child != null) {
                if (child.parent != null) {
                    // Clearing the animation and ending any view transition stop a pending
                    // disappear transition from keeping the view drawn after removal.
                    child.clearAnimation()
                    (child.parent as ViewGroup?)?.endViewTransition(child)
                    val index = (child.parent as ViewGroup?)?.indexOfChild(child) ?: -1
                    if (index >= 0) {
                        (child.parent as ViewGroup?)?.removeView(child)
                        result = true
                    }
                } else {
                    // A view with no parent counts as already detached, so a second call still
                    // returns true.
                    result = true
                }
            }
            return result
        }

        /**
         * 点击事件：点击任意处，从界面上移除[PentaPermissionFloatView]
         *
         * @param floatView [PentaPermissionFloatView]
         */
        class DismissClickListener(private val floatView: PentaPermissionFloatView) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The Boolean result is ignored here.
                detachView(floatView)
            }
        }
    }
}
