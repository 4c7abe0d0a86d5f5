/*
 * Immutable serializable pair of tip text and picture string, both non-null.
 */
package com.pt.notification.repository.service

import java.io.Serializable

data class OpenPushTip(val tipText:String,val tipPic:String):Serializable {
}
