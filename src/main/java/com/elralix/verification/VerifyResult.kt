/*
 * Serializable verification outcome carrying an error code, the remaining attempts and a failure
 * reason.
 */
package com.elralix.verification

import verify.R
import app.resources.views.getStringById
import java.io.Serializable

data class VerifyResult(val success:Boolean,val errorCode:Int?=null,val remainCount:Int?=-1,val authFailReason:String?=null):Serializable{
    /**
     * A null authFailReason falls back to a localized failure string.
     */
    val reasonMessage:String?
    get()  = authFailReason?: getStringById(R.string.certify_text_face_result_fail)
    /**
     * Only an exact 0 counts, so the default -1 and null do not.
     */
    fun noTimes(): Boolean = remainCount == 0

    var txFaceResultCode:String?=null
}
