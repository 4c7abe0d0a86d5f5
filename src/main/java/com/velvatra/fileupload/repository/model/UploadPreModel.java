/*
 * Serializable set of parameters for one upload: temporary credentials or unifyToken, bucket,
 * region, validity times, host, prefix and the supplier that picks the channel. isQiniu and
 * isTencent compare supplier against the channel constants.
 */
package com.velvatra.fileupload.repository.model;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * 上传信息
 */
public class UploadPreModel implements Serializable {

    /**
     * The only supplier values the two checks recognise; any other value makes both return false.
     */
    public static final String CHANNEL_TENCENT = "tencent";
    public static final String CHANNEL_QINIU = "qiniu";

    /**
     * 临时秘钥ID
     */
    @Nullable
    public String tmpSecretId;
    /**
     * 临时秘钥KEY
     */
    @Nullable
    public String tmpSecretKey;
    @Nullable
    public String unifyToken;
    /**
     * bucket
     */
    @Nullable
    public String bucket;
    /**
     * 腾讯区域
     */
    @Nullable
    public String region;
    /**
     * 过期时间
     */
    public long expiredTime;
    /**
     * 开始时间
     */
    public long beginTime;

    /**
     * 域名
     */
    @Nullable
    public String host;

    @Nullable
    public String prefix;

    /**
     * 业务类型
     */
    @Nullable
    public String businessType;

    public int fileType;

    /**
     * 渠道平台
     * tencent : 腾讯
     * qiniu : 七牛
     */
    @Nullable
    public String supplier;

    /**
     * 是否是七牛
     */
    public boolean isQiniu() {
        // TextUtils.equals is null-safe and case-sensitive, so a null supplier gives false, and so
        // does a value that differs only in case.
        AppMethodBeat.i(15439);
        boolean equals = TextUtils.equals(supplier, CHANNEL_QINIU);
        AppMethodBeat.o(15439);
        return equals;
    }

    /**
     * 是否是腾讯
     */
    public boolean isTencent() {
        AppMethodBeat.i(15440);
        boolean equals = TextUtils.equals(supplier, CHANNEL_TENCENT);
        AppMethodBeat.o(15440);
        return equals;
    }
}
