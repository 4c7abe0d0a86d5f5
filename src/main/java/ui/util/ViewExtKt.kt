/*
 * Provides View helpers for setting and reading visibility, margins, padding and TextView line
 * spacing. Each helper changes only the property it names.
 */
@file:JvmName("ViewExtKt")

package ui.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * View相关的扩展方法
 */


/**
 * 设置View Visible
 *
 * @param value true表示visible, false表示gone
 * @param block 设置成visible后的回调
 */
fun <T : View> T.setVisible(value: Boolean, block: (T.() -> Unit)? = null): T {
    AppMethodBeat.i(26715);
    if (value) {
        visibility = View.VISIBLE
        // The block runs only when the view is made visible. The view is returned so that calls
        // can be chained.
        block?.invoke(this)
    } else {
        visibility = View.GONE
    }
    AppMethodBeat.o(26715);
    return this
}


fun View.setVisibleFlag(visible: Boolean) {
    AppMethodBeat.i(26709);
    // false means GONE here, not INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
    AppMethodBeat.o(26709);
}

fun View.setInvisible(value: Boolean) {
    AppMethodBeat.i(26711);
    // This is the opposite sense of setVisibleFlag: true hides the view but keeps its space.
    visibility = if (value) View.INVISIBLE else View.VISIBLE
    AppMethodBeat.o(26711);
}

fun View.setGone(value: Boolean) {
    AppMethodBeat.i(26713);
    visibility = if (value) View.GONE else View.VISIBLE
    AppMethodBeat.o(26713);
}

val View.isVisible: Boolean
    get() {
        AppMethodBeat.i(26708);
        // This is false for both INVISIBLE and GONE.
        val isVisible = visibility == View.VISIBLE
        AppMethodBeat.o(26708);
        return isVisible
    }


val View.isGone: Boolean
    get() {
        AppMethodBeat.i(26712);
        val isGone = visibility == View.GONE
        AppMethodBeat.o(26712);
        return isGone
    }

fun View.setStartMargin(value: Int) {
    AppMethodBeat.i(26723);
    // When the layout params are null or lack margins, the safe cast yields null and nothing
    // changes. The same holds for each margin setter below.
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.marginStart = value
    AppMethodBeat.o(26723);
}

fun View.setLeftMargin(value: Int) {
    AppMethodBeat.i(26725);
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.leftMargin = value
    AppMethodBeat.o(26725);
}

fun View.setTopMargin(value: Int) {
    AppMethodBeat.i(26727);
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.topMargin = value
    AppMethodBeat.o(26727);
}

fun View.setEndMargin(value: Int) {
    AppMethodBeat.i(26729);
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.marginEnd = value
    AppMethodBeat.o(26729);
}

fun View.setBottomMargin(value: Int) {
    AppMethodBeat.i(26733);
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.bottomMargin = value
    AppMethodBeat.o(26733);
}

fun View.setBottomPadding(value: Int) {
    AppMethodBeat.i(26737);
    // Equal values skip setPadding, so nothing on the view is reset.
    if (value != paddingBottom) {
        setPadding(paddingLeft, paddingTop, paddingRight, value)
    }
    AppMethodBeat.o(26737);
}

fun View.setTopPadding(value: Int) {
    AppMethodBeat.i(26739);
    if (value != paddingTop) {
        setPadding(paddingLeft, value, paddingRight, paddingBottom)
    }
    AppMethodBeat.o(26739);
}

// 调整行间距，使每行高度为 textSize + 8dp
fun TextView.applyLuxLineSpacing(): TextView = apply {
	AppMethodBeat.i(26748);
	// If 8f.dp is 24 and the view has a textSize of 30 and a lineHeight of 36, the added spacing
	// is 24 - (36 - 30) = 18.
	setLineSpacing(8f.dp - (lineHeight - textSize), 1f)
	AppMethodBeat.o(26748);
}

/**
 * true makes the view INVISIBLE and false makes it VISIBLE, as setInvisible does.
 */
fun View.setInvisibleFlag(invisible: Boolean) = setInvisible(invisible)
