/*
 * Fetches the domain whitelist: the WhiteListApi service comes from ApiServiceManager, each
 * ResponseResult is mapped through ResponseFunc into the list, and RxSchedulers.ioToMain sets the
 * threading.
 */
package app.util6

import com.elralix.net.ApiServiceManager
import com.elralix.net.lift.RxSchedulers
import com.elralix.net.response.ResponseFunc
import com.velvatra.android.h5container.entity.WhiteDomain
import io.reactivex.Flowable
import java.util.ArrayList

object WhiteDomainRepository {
    fun getWhiteDomains(): Flowable<ArrayList<WhiteDomain?>?> {
        return ApiServiceManager.getInstance().obtainService(WhiteListApi::class.java)
            .whiteList
            .map(ResponseFunc<ArrayList<WhiteDomain?>?>())
            .compose(RxSchedulers.ioToMain<ArrayList<WhiteDomain?>?>())
    }
}
