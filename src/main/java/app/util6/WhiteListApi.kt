package app.util6

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.h5container.entity.WhiteDomain
import et.e_2
import java.util.ArrayList
import retrofit2.http.POST

@Host("https://gateway.service.example")
interface WhiteListApi {
    /**
     * Fetched with POST even though the call sends no body or parameters.
     */
    @get:POST("/config/whitelist")
    val whiteList: e_2<ResponseResult<ArrayList<WhiteDomain?>?>?>
}
