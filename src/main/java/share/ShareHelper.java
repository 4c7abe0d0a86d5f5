/*
 * Static helpers that each pass a fixed channel name and a listener to shareByChannel. That method
 * asks the ShareSingleton's channel manager for the channel and starts a share only when the
 * channel exists and has a non-empty app id; otherwise it returns null, so every helper here may
 * return null.
 */
package share;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.share5.ShareCallback;
import app.share5.ShareErrorListener;
import app.share5.ShareListener;
import app.share5.SinaWeiboShare;

import sharechannel.ShareChannel;
import sharecore.ShareSingleton;

import sharetask.ShareTask;

/**
 * @Description 分享调用帮助类
 */
public class ShareHelper {

    /**
     * 分享到SinaWeibo
     */
    public static ShareTask shareToSinaWeibo(SinaWeiboShare sinaWeiboShare) {
        AppMethodBeat.i(4596);
        // SinaWeiboShare compiles as the ShareListener argument only because it is a ShareListener
        // subtype; the same holds for the listener types below.
        ShareTask shareTask = shareByChannel("sinaWeibo", sinaWeiboShare);
        AppMethodBeat.o(4596);
        return shareTask;
    }


    /**
     * 分享到微信好友
     */
    @Nullable
    public static ShareTask shareToWechatFriends(ShareErrorListener shareErrorListener) {
        AppMethodBeat.i(4589);
        ShareTask shareTask = shareByChannel("wechatFriends", shareErrorListener);
        AppMethodBeat.o(4589);
        return shareTask;
    }

    /**
     * 分享到微信朋友圈
     */
    public static ShareTask shareToWechatMoment(ShareErrorListener shareErrorListener) {
        AppMethodBeat.i(4591);
        ShareTask shareTask = shareByChannel("wechatMoment", shareErrorListener);
        AppMethodBeat.o(4591);
        return shareTask;
    }

    /**
     * 分享到QQ好友
     */
    public static ShareTask shareToQqFriends(ShareCallback shareCallback) {
        AppMethodBeat.i(4592);
        ShareTask shareTask = shareByChannel("qqFriends", shareCallback);
        AppMethodBeat.o(4592);
        return shareTask;
    }

    /**
     * 分享到qq空间
     */
    public static ShareTask shareToQqZone(ShareCallback shareCallback) {
        AppMethodBeat.i(4594);
        ShareTask shareTask = shareByChannel("qqZone", shareCallback);
        AppMethodBeat.o(4594);
        return shareTask;
    }


    /**
     * 分享到指定渠道
     */
    public static ShareTask shareByChannel(String channelName, ShareListener shareListener) {
        AppMethodBeat.i(4587);
        ShareChannel shareChannel = ShareSingleton.getInstance().getChannelManager().getChannel(channelName);
        // TextUtils.isEmpty is true for both a null and an empty app id, so a registered but
        // unconfigured channel also yields null.
        if (shareChannel != null && !TextUtils.isEmpty(shareChannel.getAppId())) {
            // The returned task is whatever the channel produces; this helper keeps no reference
            // to it.
            ShareTask shareTask = shareChannel.share(shareListener);
            AppMethodBeat.o(4587);
            return shareTask;
        }
        AppMethodBeat.o(4587);
        return null;
    }

}
