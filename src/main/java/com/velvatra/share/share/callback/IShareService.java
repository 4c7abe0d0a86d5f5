package com.velvatra.share.share.callback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvatra.share.share.model.ShareItemBean;
import com.velvatra.share.share.model.ShareModel;

/**
 * Extends IProvider so ARouter can look the service up.
 */
public interface IShareService extends IProvider {
    /**
     * The activity passes the int from the result event to recordShareResult. QQ callbacks send 1
     * on success and 0 on error or cancel.
     */
    void startShare(ShareModel shareModel);

    /** Keeps the model with the channel the user picked in the share panel. */
    void saveShareModel(ShareModel shareModel);

    /**
     * 记录分享结果
     *
     * @param shareModel 分享实体
     * @param shareResult 分享结果：成功为1
     */
    void recordShareResult(ShareModel shareModel, int shareResult);


    ShareItemBean getWechatFriendsItem();


    ShareItemBean getTimelineItem();

    ShareItemBean getWechatMomentItem();

    ShareItemBean getSinaWeiboItem();


    ShareItemBean getQqFriendsItem();

    ShareItemBean getQqZoneItem();

    String getShareUrl();

    String getShareTitle();

    String getShareChannel();

    ShareItemBean getYppFriendsItem();

    int getShareCount();

    int getShareStatus();

    String getWechatAppId();

    String getQqAppId();

    /** The mini program that a share opens when the share names none; null for none. */
    default String getMiniAppUserName() {
        return null;
    }

    /** The drawable of a web page share's thumbnail when its icon can't be had; 0 for none. */
    default int getWebpageThumbResId() {
        return 0;
    }

    /** The drawable of a mini program share's thumbnail when its icon can't be had; 0 for none. */
    default int getMiniProgramThumbResId() {
        return 0;
    }
}
