/*
 * Opens a native text-input dialog when the page sends ui_showInput and returns the entered text
 * as the response to that event. Before showing the dialog, the container is switched to
 * adjust-nothing; 300 ms after the dialog is dismissed, it is switched to adjust-resize. Unsent
 * text is kept in the host page state's inputCache and preloaded into the next dialog, and a send
 * clears it. inputDialog and hasSended are shared by showInputDialog and its two listeners and are
 * reset on every call.
 */
package com.velvatra.android.h5container.plugin

import android.content.DialogInterface
import android.text.TextUtils
import h5.factory.AlriLix
import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import com.velvatra.android.h5container.widget.LiveInputDialog
import app.webview2.TagCollector
import app.util6.StringUtils
import app.event.ContainerProvider
import app.event.MessageCallback
import app.event.ThreadUtil

class KeyBoardInputPlugin : AlriLix() {

    private fun showInputView(event: H5Event, context: H5BridgeBase?) {
        AppMethodBeat.i(10123)
        val placeholder = event.params?.getString(KEY_PLACE_HOLDER)
        val maxLengthStr: String? = event.params?.getString(KEY_MAX_LENGTH)
        val value = event.params?.getString(KEY_DEFAULT_VALUE)
        // If the activity is not a ContainerProvider, no dialog is shown and the event gets no
        // response.
        if (h5Context.getActivity() is ContainerProvider) {
            (h5Context.getActivity() as ContainerProvider).getContainer().setAdjustNothing()
            // An absent maxLength or one that is not a decimal integer becomes 0.
            showInputDialog(event, placeholder, value, maxLengthStr?.toIntOrNull() ?: 0, context)
        }
        AppMethodBeat.o(10123)
    }

    override fun handleEvent(context: H5BridgeBase?, e: H5Event?) {
        AppMethodBeat.i(10121)
        val action = e?.action
        if (e != null && action != null) {
            // Only ACTION_UI_SHOW_INPUT is handled; other actions are ignored.
            when (action) {
                ACTION_UI_SHOW_INPUT -> {
                    showInputView(e, context)
                }
            }
        }
        AppMethodBeat.o(10121)
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(10119)
        h5EventFilter.addTag(ACTION_UI_SHOW_INPUT)
        AppMethodBeat.o(10119)
    }

    /**
     * The dialog currently shown; replaced by each showInputDialog call and set to null on
     * dismiss.
     */
    private var inputDialog: LiveInputDialog? = null
    /**
     * Set once a non-empty message is sent, so the dismiss listener skips the closeKeyboard event
     * and the cache update.
     */
    private var hasSended: Boolean = false

    fun showInputDialog(h5Event: H5Event, hint: String?, defaultValue: String?, maxLength: Int, context: H5BridgeBase?) {
        AppMethodBeat.i(10126)
        // Text cached by the page from an earlier unsent input takes precedence over the default value
        inputDialog = LiveInputDialog.create(hint, maxLength, if (StringUtils.isNotEmpty(
                context?.getHost()?.getState()?.inputCache)) context?.getHost()?.getState()?.inputCache else defaultValue)
        // Reset so that a send in a previous dialog does not suppress the dismiss handling of this
        // one.
        hasSended = false
        inputDialog?.setInputListener(object : MessageCallback {
            override fun onMessage(content: String) {
                AppMethodBeat.i(10093)
                // Empty content sends nothing and leaves hasSended false. Each non-empty message
                // sends another response, with inputValue set to the content, to the same event.
                if (!TextUtils.isEmpty(content)) {
                    hasSended = true
                    context?.getHost()?.getState()?.inputCache = ""
                    val data = JSONObject()
                    data.put(KEY_INPUT_VALUE, content)
                    context?.respond(h5Event, ResponseData(0, "", data))
                }
                AppMethodBeat.o(10093)
            }
        })
        inputDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                AppMethodBeat.i(10102)
                // Trimmed text is fired even when empty. It is cached when non-empty, otherwise
                // the cache is cleared.
                if (!hasSended) {
                    // Example: "  hi " is fired and cached as "hi"; "   " is fired as "" and
                    // clears the cache.
                    val t = (inputDialog?.getInputText() ?: "").trim()
                    context?.fireWebEvent("closeKeyboard", t)
                    // Keep the unsent text so the next input dialog can restore it
                    if (StringUtils.isNotEmpty(t)) {
                        context?.getHost()?.getState()?.inputCache = t
                    } else {
                        context?.getHost()?.getState()?.inputCache = ""
                    }
                }
                // The text is read before dismiss and before inputDialog is set to null, since
                // both need the dialog.
                inputDialog?.dismiss()
                inputDialog = null

                // Runs on the main thread 300 ms after dismiss, and only when the activity is
                // still a ContainerProvider.
                ThreadUtil.postMainDelayed(Runnable {
                    AppMethodBeat.i(10095)
                    if (h5Context.getActivity() is ContainerProvider) {
                        (h5Context.getActivity() as ContainerProvider).getContainer().setAdjustResize()
                    }
                    AppMethodBeat.o(10095)
                }, 300)
                AppMethodBeat.o(10102)
            }
        })
        // A null bridge or activity passes a null fragment manager to showDialog.
        inputDialog?.showDialog(context?.getActivity()?.supportFragmentManager)
        AppMethodBeat.o(10126)
    }

    companion object {

        const val ACTION_UI_SHOW_INPUT = "ui_showInput"
        /**
         * Key of the response field that carries the sent text.
         */
        const val KEY_INPUT_VALUE = "inputValue"
        const val KEY_MAX_LENGTH = "maxLength"
        const val KEY_PLACE_HOLDER = "placeholder"
        const val KEY_DEFAULT_VALUE = "value"
    }
}
