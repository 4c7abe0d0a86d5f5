/*
 * Declares the Retrofit endpoint that POSTs for OCR sign data and returns it as a Flowable of
 * ResponseResult, with the host taken from the annotation.
 */
package app.ocr

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.verification.ocr.OcrResponse

import io.reactivex.Flowable

import retrofit2.http.POST

@Host(value = "https://api.service.example")
interface OcrApi {
    /**
     * 获取OCR相关签名信息
     */
    @POST("/config/ocr/sign")
    fun getOcrSign(): Flowable<ResponseResult<OcrResponse>>
}
