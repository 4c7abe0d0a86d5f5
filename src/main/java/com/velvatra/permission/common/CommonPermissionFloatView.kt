/*
 * A FrameLayout that inflates the layout referenced by LayoutIds.commonPermissionFloatView into
 * itself at construction, so that layout's views become its children.
 */
package com.velvatra.permission.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import permission2.LayoutIds

class CommonPermissionFloatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {}

    init {
        LayoutInflater.from(context).inflate(LayoutIds.commonPermissionFloatView, this)
    }
}
