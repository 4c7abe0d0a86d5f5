package app.verify2

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.verification.repo.VerifyInitRequest
import com.elralix.verification.repo.VerifyInitResponse
import com.elralix.verification.repo.VerifyNetResult
import com.elralix.verification.repo.VerifyResultRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 安全检验接口
 *
 */
@Host("https://gateway.service.example")
interface SecurityApi {

    /**
     * 初始化人脸验证等
     */
    @POST("config/v1/security/check/init")
    fun initSecurityCheck(
        @Body request: VerifyInitRequest
    ): Flowable<ResponseResult<VerifyInitResponse>>


    /**
     * 查询校验结果
     */
    @POST("config/v1/security/check/result")
    fun queryCheckResult(
        @Body request: VerifyResultRequest
    ): Flowable<ResponseResult<VerifyNetResult>>


}
