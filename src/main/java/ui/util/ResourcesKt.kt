/*
 * Resource lookups through the application context from AppContextUtil, falling back to 0 or null
 * when that context is absent, plus theme attribute resolution. The extension and alias forms
 * delegate to the same top-level functions.
 */
@file:JvmName("ResourcesKt")

package ui.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.AppContextUtil as Lux

// 获取字符串资源
inline fun <reified T : Any> T.getString(@StringRes resId: Int): String? {
    // The receiver is ignored; T only lets this be called on any object.
    return getStringById(resId)
}

/**
 * 获取color
 */
fun getColorCompat(colorResId: Int): Int {
    val context = Lux.getAppContext()
    return if (context == null) 0 else ContextCompat.getColor(context, colorResId)
}

/** The same lookup called on the resource id itself. */
@JvmName("colorById")
fun Int.getColorCompat(): Int = getColorCompat(this)

/**
 * 获取尺寸
 */
fun getDimensionSize(resId: Int): Int {
    val context = Lux.getAppContext()
    return context?.resources?.getDimensionPixelSize(resId) ?: 0
}

/**
 * 获取Drawable
 */
fun getDrawableCompat(resId: Int): Drawable? {
    val context = Lux.getAppContext()
    return if (context == null) null else ContextCompat.getDrawable(context, resId)
}

/**
 * 获取字符串Resources
 */
fun getStringById(resId: Int): String? {
    val context = Lux.getAppContext()
    return context?.getString(resId)
}

/** The same lookup called on the resource id itself. */
@JvmName("stringById")
fun Int.getStringById(): String? = getStringById(this)

/**
 * 获取字符串Resources
 * 类似String.format(xxx, params)
 */
fun getFormattedString(resId: Int, vararg args: Any?): String? {
    val context = Lux.getAppContext()
    return context?.getString(resId, *args)
}

/**
 * 根据主题资源ID返回资源值
 */
fun resolveThemeColor(resDR: Int, content: Context?): Int {
    return resolveThemeValue(resDR, content?.theme)
}

fun resolveThemeValue(resDR: Int, theme: Resources.Theme?): Int {
    // resolveAttribute fills the shared typedValue. An attribute that points to another attribute
    // is followed recursively until a final value is reached, and that value's data is returned.
    if (theme != null && theme.resolveAttribute(resDR, typedValue, true)) {
        if (typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            return resolveThemeValue(typedValue.data, theme)
        }

        return typedValue.data
    }
    // A null theme or an unresolved attribute yields 0.
    return 0
}


/**
 * One TypedValue is reused by every resolveThemeValue call instead of allocating one per lookup.
 */
private val typedValue by lazy {
    TypedValue()
}

/**
 * 颜色资源值，例如 R.color.x.colorCompat
 */
val Int.colorCompat: Int
    /**
     * Java sees this getter as colorCompatOf.
     */
    @JvmName("colorCompatOf")
    get() = getColorCompat(this)

fun getColor(colorResId: Int): Int = getColorCompat(colorResId)

fun getDrawable(resId: Int): Drawable? = getDrawableCompat(resId)

/**
 * The string through the owner's context: a View's or a Context itself; anything else uses the
 * application's.
 */
fun getStringFrom(owner: Any?, resId: Int): String? = when (owner) {
    is View -> owner.context.getString(resId)
    is Context -> owner.getString(resId)
    else -> getStringById(resId)
}
