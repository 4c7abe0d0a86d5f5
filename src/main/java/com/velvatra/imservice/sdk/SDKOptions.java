/*
 * Gathers the SDK's setup options into a mutable, serializable set of public fields. Each default
 * comes from a field initializer. Fields without one, such as keys, paths, providers, configs and
 * loginCustomTag, start as null or false. The DEFAULT instance is built in the static initializer
 * and carries exactly those initializer values.
 */
package com.velvatra.imservice.sdk;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.imservice.sdk.mixpush.MixPushConfig;

import java.io.Serializable;

/**
 * IM SDK的配置项
 */
public class SDKOptions implements Serializable {

    /**
     * 应用的AppKey
     */
    public String appKey;

    /**
     * 是否使用assets里配置的服务器地址信息。默认为false
     */
    public boolean useAssetServerAddressConfig = false;

    /**
     * 服务器地址配置
     */
    public ServerAddresses serverConfig;

    /**
     * sdk存储根目录
     */
    public String sdkStorageRootPath;

    /**
     * 用户信息提供者，可提供用户昵称和头像给SDK
     */
    public UserInfoProvider userInfoProvider;

    /*
     * 自定义的数据库的key
     */
    @Deprecated
    public String databaseEncryptKey;

    /**
     * 第三方推送配置
     */
    public MixPushConfig mixPushConfig;

    /**
     * 通知栏配置
     */
    public StatusBarNotificationConfig statusBarNotificationConfig;

    /**
     * 自动下载附件，默认开启
     */
    public boolean preloadAttach = true;

    /**
     * 缩略图尺寸，默认350
     */
    public int thumbnailSize = 350;

    /**
     * It has no initializer and no description, so it stays null until a caller assigns it.
     */
    public String loginCustomTag;

    /**
     * 是否检查清单文件里的配置。默认为false
     */
    public boolean checkManifestConfig = false;

    /**
     * 是否开启会话已读回执。默认为false
     */
    public boolean sessionReadAck = false;

    /**
     * 是否提高sdk进程优先级
     */
    public boolean improveSDKProcessPriority = true;

    /**
     * 获取 token 的场景配置
     */
    public NosTokenSceneConfig mNosTokenSceneConfig;

    /**
     * 是否预加载服务器地址
     */
    public boolean preLoadServers = true;

    /**
     * 高级群通知消息是否标记未读
     */
    public boolean teamNotificationMessageMarkUnread = false;

    /**
     *是否使用XLog记录日志
     */
    public boolean useXLog = false;
    /**
     * 消息撤回是否计入未读数
     */
    public boolean shouldConsiderRevokedMessageUnreadCount;
    /**
     * 是否显示动图缩略图
     */
    public boolean animatedImageThumbnailEnabled = false;

    /**
     * 是否异步初始化SDK
     */
    public boolean asyncInitSDK = false;

    /**
     * 是否开启精简IM协议
     */
    public boolean reducedIM = false;

    /**
     * 是否开启退避重连策略
     */
    public boolean enableBackOffReconnectStrategy = true;

    /**
     * 是否开启LBS优化
     */
    public boolean enableLBSOptimize = true;

    /**
     * 是否开启群消息已读回执
     */
    public boolean enableTeamMsgAck = false;

    /**
     * 永久禁止SDK从后台唤起
     */
    public boolean disableAwake = false;


    /**
     * Created once when the class loads. Every field is public and non-final, so a write through
     * DEFAULT is seen by every later reader of DEFAULT.
     */
    public static final SDKOptions DEFAULT;

    static {
        // The i and o calls take the same id and bracket the construction as a matched pair.
        AppMethodBeat.i(12255);
        DEFAULT = new SDKOptions();
        AppMethodBeat.o(12255);
    }
}
