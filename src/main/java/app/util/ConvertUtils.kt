package app.util

import com.netease.nimlib.sdk.StatusCode
import com.velvatra.imservice.constant.StatusCodeEnum

/**
 * Converts NIM SDK values to the app's own IM types.
 */
object ConvertUtils {

    /** The status of the same name; a null status is INVALID. */
    fun convertNimStatus(status: StatusCode?): StatusCodeEnum {
        return if (status == null) StatusCodeEnum.INVALID else StatusCodeEnum.valueOf(status.name)
    }
}
