/*
 * Fetches the user's home page info with a POST request to the service declared here.
 */
package app.minepage

import com.elralix.net.ApiServiceManager
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.pt.baseuser.net.response.MinePageInfo
import io.reactivex.Flowable
import retrofit2.http.POST

/**
 * 获取个人信息
 */
object MinePageRepository {

    @Host("https://gateway.example")
    interface MinePageService {
        @POST("/commonUser/query/user/home")
        fun getHomePage(): Flowable<ResponseResult<MinePageInfo>>
    }

    /**
     * Each call gets the service from ApiServiceManager and returns a new Flowable composed with
     * RxSchedulers.ioToMain(). This object caches nothing.
     */
    fun getHomePage(): Flowable<ResponseResult<MinePageInfo>> {
        return ApiServiceManager
            .getInstance()
            .obtainService(MinePageService::class.java)
            .getHomePage()
            .compose(RxSchedulers.ioToMain())
    }
}
