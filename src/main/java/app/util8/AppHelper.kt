/*
 * Groups independent helpers marked @JvmStatic so Java can call them statically: a toolbar back
 * button, Base64 value decoding, app label lookup, splitting a name(args)[tag] string, lenient
 * Long parsing and a delayed keyboard show. No state is shared between them.
 */
package app.util8

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.ResultReceiver
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import app.tracker.AutoTrackerHelper
import app.util.ActivityUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import ui.util.getStringById

/**
 * @description 一些静态的扩展方法
 */
object AppHelper {

    /**
     * 添加返回图标按钮
     */
    @JvmStatic
    fun LuxToolbar.addBackButton(activity: Activity): LuxToolbar {
        // Adds an icon item to the toolbar's left side. Its click runs onBackPressed and then
        // reports the click to AutoTrackerHelper, and the toolbar is returned for chaining.
        AppMethodBeat.i(899)
        val iconView = ImageView(context)
        iconView.setImageResource(DrawableIds.iconBack)
        val leftItem = ToolbarItem(2, iconView)
        leftItem.setClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(v: View) {
                AppMethodBeat.i(886)
                activity.onBackPressed()
                AutoTrackerHelper.trackViewOnClick(v)
                AppMethodBeat.o(886)
            }
        })
        addLeftItem(leftItem)

        AppMethodBeat.o(899)
        return this
    }

    @JvmStatic
    fun decodeSecret(secret: String?): String? {
        // Null or blank input gives null. Otherwise the Base64 text is decoded as UTF-8 and its
        // first six characters are dropped, so decoded text abcdefXYZ yields XYZ.
        AppMethodBeat.i(896)
        val accepted = if (secret == null || secret.isBlank()) null else {
            secret
                .let { Base64.decode(it, Base64.DEFAULT) }
                .let { String(it, StandardCharsets.UTF_8)
                    .substring(6) }
        }
        AppMethodBeat.o(896)
        return accepted
    }

    @JvmStatic
    fun getAppName(application: Application): String? {
        AppMethodBeat.i(895)
        val appName = application.applicationInfo.labelRes.getStringById()
        AppMethodBeat.o(895)
        return appName
    }

    @JvmStatic
    fun splitParts(string: String?): List<String> {
        // Returns three parts: the text before the last '(', the text between it and the ')', and
        // the text inside the brackets. Example: name(args)[tag] gives name, args and tag. When a
        // ')' or bracket repeats after the '(', the leftmost one wins, because the scan overwrites
        // the index as it moves left.
        AppMethodBeat.i(891)
        if (string == null || string.isBlank()) {
            AppMethodBeat.o(891)
            return emptyList()
        }

        // Scan back to the last '(' and note the bracket positions after it
        var openParenIndex = string.length - 1
        var closeParenIndex = 0
        var openBracketIndex = 0
        var closeBracketIndex = 0

        while (true) {
            if (openParenIndex < 0) {
                // When no '(' is found, index 0 is treated as its position, so the first part is
                // empty.
                openParenIndex = 0
                break
            }
            val c = string[openParenIndex]
            if (c == '(') {
                break
            }
            when (c) {
                ')' -> closeParenIndex = openParenIndex
                '[' -> openBracketIndex = openParenIndex
                ']' -> closeBracketIndex = openParenIndex
            }
            openParenIndex--
        }

        val result = mutableListOf<String>()
        result.add(string.substring(0, openParenIndex))
        result.add(string.substring(openParenIndex + 1, closeParenIndex))
        result.add(string.substring(openBracketIndex + 1, closeBracketIndex))
        AppMethodBeat.o(891)
        return result
    }

    @JvmStatic
    fun String?.parseLongOrDefault(default: Long = 0): Long {
        // Null, blank or unparsable input returns default. This includes text with spaces such as
        // " 42" and values beyond Long range such as 9223372036854775808.
        AppMethodBeat.i(892)
        val accepted = if (this == null || isBlank()) default else {
            try {
                toLong()
            } catch (ignore: Exception) {
                default
            }
        }
        AppMethodBeat.o(892)
        return accepted
    }

    /**
     * 延迟显示键盘
     */
    @JvmStatic
    fun showKeyboardDelayed(activity: Activity?, view: View?) {
        AppMethodBeat.i(894)
        // Nothing is posted when the activity is missing or finishing or the view is null.
        if (activity == null || activity.isFinishing || view == null) {
            AppMethodBeat.o(894)
            return
        }
        // 500ms后显示键盘
        view.postDelayed({
            AppMethodBeat.i(887)
            // The activity is checked again because it can be destroyed during the delay. Any
            // exception in this block is printed and dropped.
            try {
                // 已经销毁
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    AppMethodBeat.o(887)
                    return@postDelayed
                }
                val mInputMethodManager: InputMethodManager? =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (mInputMethodManager == null) {
                    AppMethodBeat.o(887)
                    return@postDelayed
                }
                view.requestFocus()
                // 反射调用隐藏的showSoftInputUnchecked弹出键盘
                val method: Method =
                    mInputMethodManager.javaClass
                        .getMethod(
                            "showSoftInputUnchecked",
                            Int::class.javaPrimitiveType,
                            ResultReceiver::class.java
                        )
                // If the method is not present, getMethod throws and the catch prints it, so no
                // keyboard appears.
                method.isAccessible = true
                method.invoke(mInputMethodManager, 0, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AppMethodBeat.o(887)
        }, 500)
        AppMethodBeat.o(894)
    }
}
