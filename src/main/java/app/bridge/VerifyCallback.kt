/*
 * Receives OCR, verification and video-upload results. Both the bridge context and the result may
 * be null.
 */
package app.bridge

import app.h5bridge.H5BridgeBase
import com.elralix.verification.VerifyResult
import com.elralix.verification.ocr.OcrResult
import com.elralix.verification.video.UploadResult

interface VerifyCallback {
    fun onOcrResult(context: H5BridgeBase?, ocrResult: OcrResult?)

    fun onVerifyResult(context: H5BridgeBase?, verifyResult: VerifyResult?)

    fun onUploadResult(context: H5BridgeBase?, uploadResult: UploadResult?)
}
