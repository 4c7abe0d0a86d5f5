package com.velvatra.android.h5container.plugin.page

/** Posted on the EventBus when a page in a dialog host asks to close and open [uri]. */
class WebDialogCloseEvent(val uri: String?)
