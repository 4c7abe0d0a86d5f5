/*
 * Exposes a non-null status code and a disconnect operation.
 */
package app.im.api;

import androidx.annotation.NonNull;

import com.velvatra.imservice.constant.StatusCodeEnum;

public interface ImStatusListener {

    @NonNull
    StatusCodeEnum getStatusCode();

    void disconnect();
}
