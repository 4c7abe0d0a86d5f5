/*
 * Base listener for QQ shares that tags the share model with a QQ channel, shows a toast for each
 * outcome and forwards it to subclass report hooks. Every outcome also records the result through
 * the share service, 1 for success and 0 otherwise.
 */
package app.share5;

import com.velvatra.share.share.model.ShareModel;

import app.toast.ToastUtils2;

public abstract class ShareCallback implements ShareListener {

    public ShareModel shareModel;

    /**
     * Writes the channel into the caller's model object, so that model ends up tagged qqFriends or
     * qqZone.
     */
    public ShareCallback(ShareModel shareModel, boolean isFriend) {
        if (shareModel != null) {
            shareModel.channel = isFriend ? "qqFriends" : "qqZone";
        }
        this.shareModel = shareModel;
    }

    @Override
    public void onFailed() {
        // The toast and report hooks need the model's channel, so a null model skips them, yet the
        // result is still recorded below with that null model.
        if (shareModel != null) {
            ToastUtils2.showIcon("分享失败");
            reportFailure(shareModel.channel);
        }
        //记录分享是否成功
        ShareServices.getShareService().recordShareResult(shareModel, 0);
    }

    public abstract void reportFailure(String type);

    @Override
    public void onComplete(Object t) {
        if (shareModel != null) {
            ToastUtils2.showIcon("分享成功");
            reportSuccess(shareModel.channel);
        }
        //记录分享是否成功
        ShareServices.getShareService().recordShareResult(shareModel, 1);
    }

    public abstract void reportSuccess(String type);

    @Override
    public void onError(int platform_type, String error) {
        // The platform type and error text passed in are not forwarded; the report always uses a
        // fixed message.
        if (shareModel != null) {
            ToastUtils2.showIcon("分享失败");
            reportError(shareModel.channel, "QQ分享失败");
        }
        //记录分享是否成功
        ShareServices.getShareService().recordShareResult(shareModel, 0);
    }

    public abstract void reportError(String type, String message);

    /** A share that the channel could not start: the channel's own message is shown and reported. */
    public void onChannelError(String channel, String message) {
        // Reports the channel passed in rather than the model's channel, and shows the caller's
        // message as the toast.
        if (shareModel != null) {
            ToastUtils2.showIcon(message);
            reportError(channel, message);
        }
        ShareServices.getShareService().recordShareResult(shareModel, 0);
    }
}
