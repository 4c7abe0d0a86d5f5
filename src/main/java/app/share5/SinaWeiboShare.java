/*
 * Base listener for Weibo shares; its constructor only tags the given model's channel as sinaWeibo
 * and keeps no reference to it.
 */
package app.share5;

import com.velvatra.share.share.model.ShareModel;

public abstract class SinaWeiboShare implements ShareListener {

    public SinaWeiboShare(ShareModel shareModel) {
        if (shareModel != null) {
            shareModel.channel = "sinaWeibo";
        }
    }
}
