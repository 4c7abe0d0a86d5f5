package app.callback;

import android.net.Uri;

/**
 * 结果回调接口
 *
 */
public interface ResultCallback {
    /**
     * 请求方法取结果成功, 则回调onSuccess
     *
     * @param uri 结果返回后的Uri
     */
    void onSuccess(Uri uri);

    /**
     * 请求方法取结果失败, 则回调onFailure
     *
     * @param e 错误信息
     */
    void onFailure(Exception e);
}
