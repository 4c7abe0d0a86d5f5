package app.util6

import com.elralix.net.ApiServiceManager
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.response.ResponseFunc
import com.velvatra.android.h5container.entity.WhiteDomain
import et.e_2
import java.util.ArrayList

object WhiteDomainRepository {
    fun getWhiteDomains(): e_2<ArrayList<WhiteDomain?>?> {
        // ResponseFunc unwraps the ResponseResult; ioToMain moves the work to io and delivers
        // results on the main thread.
        return ApiServiceManager.getInstance().obtainService(WhiteListApi::class.java)
            .whiteList
            .w(ResponseFunc<ArrayList<WhiteDomain?>?>())
            .c(RxSchedulers.ioToMain<ArrayList<WhiteDomain?>?>())
    }
}
