/*
 * Receives upload progress by file key and percent, then success or error.
 */
package upload

import com.velvatra.fileupload.repository.model.UploadResult

interface UploadCallback {
    fun onSuccess(result: UploadResult?)
    fun onError(throwable: Throwable)
    fun progress(fileKey: String?, percent: Double)
}
