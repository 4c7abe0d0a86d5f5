package com.elralix.verification.video

import java.io.Serializable

/**
 *
 * @Description 视频上传结果
 *
 */
data class UploadResult(val isSuccess: Boolean, val errorCode: Int, val videoKey: String?) : Serializable
