package com.elralix.net.response;

import com.elralix.net.bean.ResponseResult;
import com.elralix.net.exception.ApiException;

import io.reactivex.functions.Function;

/**
 * Unwraps a ResponseResult: the data of a success code, else an ApiException with the result's
 * code, message, data and ext.
 */
public class ResponseFunc<T> implements Function<ResponseResult<T>, T> {
    @Override
    public T apply(ResponseResult<T> result) throws Exception {
        if (result == null) {
            throw new ApiException("-4001", "请求异常，请稍后再试");
        }
        if (!ResponseResult.isSuccess(result.getCode())) {
            throw new ApiException(result.getCode(), result.getMsg(), result.getData(), result.getExt());
        }
        return result.getData();
    }
}
