/*
 * Serializable holder of four string values about how the app was installed and first opened. The
 * times are kept as strings, so their format is set by whatever fills them.
 */
package com.velvatra.android.pt.container.permission;

import java.io.Serializable;

public class OuterMarketTrackMo implements Serializable {
    /**
     * 应用安装完成时间
     */
    public String INDEX_INSTALLED_FINISH_TIME;

    /**
     *  用户点击进入app所花的时间
     */
    public String INDEX_ENTER_AG_TIME;
    /**
     * 用户点击的referrer
     */
    public String INDEX_REFERRER;
    /**
     * 点击id
     */
    public String INDEX_TRACKID;
}
