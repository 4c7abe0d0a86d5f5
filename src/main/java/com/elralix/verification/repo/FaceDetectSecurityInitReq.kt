/*
 * Carries user name, ID card and uid for face-detection init; each is nullable but defaults to
 * empty.
 */
package com.elralix.verification.repo

import java.io.Serializable

data class FaceDetectSecurityInitReq(
        val userName: String? = "",
        val idCard: String? = "",
        val uid: String? = ""
) : Serializable
