/*
 * Builds and posts Android notifications through one shared instance, with at most one visible
 * notification per channel number. That number serves both as the channel id string and as the
 * notification id. showContent records a token per channel in contents, creates the channel and
 * builder, fills in title, text and icons, and posts at once. When an image URL is given, Glide
 * loads it, and its callback reposts with the bitmap only if the channel's token is unchanged.
 * Icons, title and app label are looked up lazily from the EnvironmentService context and cached
 * in fields, with fallbacks when resources are missing.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import app.notify.NotifyChannelConfig;
import app.notify.NotifyEvents;
import app.util4.ScreenUtils;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import logging.Logger2;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.transition.Transition;

public class NotifyManager {
    public final String TAG = NotifyManager.class.getSimpleName();
    /**
     * Null when no context was available at construction; postNotification then returns without
     * posting, and createBuilder skips channel creation.
     */
    public NotificationManager notificationManager;
    /**
     * Cached bitmap of the 'push' drawable; it stays null, and is retried on the next call, while
     * that resource is missing or fails to decode.
     */
    public Bitmap largeIcon;
    /**
     * -1 means not yet resolved; getSmallIcon then stores the found id or the fallback, so the
     * lookup runs once unless the context is missing.
     */
    public int smallIconId = -1;
    /**
     * Set together with defaultTitle from the app label in the constructor; null only when the
     * constructor had no context.
     */
    @Nullable
    public String appName;
    public String defaultTitle;
    /**
     * Filled by getDefaultTitle; an empty value is treated as not cached.
     */
    public String cachedTitle;

    /**
     * Latest token per channel written by showContent; image callbacks compare their own token
     * against it, so only the newest request on a channel can repost.
     */
    public SparseArray<Object> contents = new SparseArray<>();

    /**
     * Class-initialization holder: INSTANCE is built the first time getInstance touches Holder,
     * and the JVM runs that static block once, so no lock is needed.
     */
    public static class Holder {

        public static final NotifyManager INSTANCE;

        static {
            AppMethodBeat.i(8814);
            INSTANCE = new NotifyManager();
            AppMethodBeat.o(8814);
        }

        public static NotifyManager getInstance() {
            return INSTANCE;
        }
    }

    public static NotifyManager getInstance() {
        AppMethodBeat.i(8824);
        NotifyManager notifyManager = Holder.getInstance();
        AppMethodBeat.o(8824);
        return notifyManager;
    }

    public NotifyManager() {
        // Every exit path calls AppMethodBeat.o with the same number as the opening i, including
        // early returns; keep that pairing when adding returns. The context is read once, so a
        // null context leaves appName, defaultTitle and notificationManager null for good.
        AppMethodBeat.i(8826);
        Context context = EnvironmentService.getInstance().getContext();
        if (context == null) {
            Logger2.e(TAG, "BxNotifyManager context is null");
            AppMethodBeat.o(8826);
            return;
        }
        appName = defaultTitle = getAppLabel(context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppMethodBeat.o(8826);
    }

    public void prepareDefault() {
        AppMethodBeat.i(8828);
        // 系统通知渠道
        createBuilder(3, 4);
        AppMethodBeat.o(8828);
    }

    public void show(@NonNull NotifyData notifyData, @Nullable PendingIntent pendingIntent,
                     int channel, int importance) {
        AppMethodBeat.i(8830);
        // Passing no content gives each call a fresh time-based token, so it supersedes any
        // pending image load on that channel.
        showContent(notifyData, pendingIntent, channel, importance, null);
        AppMethodBeat.o(8830);
    }

    public void showContent(@NonNull NotifyData notifyData, @Nullable PendingIntent pendingIntent,
                            int channel, int importance, String content) {
        AppMethodBeat.i(8833);
        // A null or empty content is replaced by the elapsed-realtime milliseconds as a Long. A
        // non-empty string is kept as is, so repeating the same string on a channel keeps earlier
        // image callbacks valid.
        final Object contentNotNull = TextUtils.isEmpty(content) ? SystemClock.elapsedRealtime() : content;
        // Stored before any async work starts, so a Glide callback from an older call on this
        // channel fails isSameContent and does not repost.
        contents.put(channel, contentNotNull);

        NotifyManager notify = NotifyManager.getInstance();
        NotificationCompat.Builder builder = notify
                .createBuilder(channel, importance);
        //通知用的大图
        if (!TextUtils.isEmpty(notifyData.getImageUrl())) {
            // The load starts and the method continues. The notification below is posted right
            // away without a large icon set here, and the callback later reposts the same id with
            // the bitmap or the default icon.
            loadIconAndNotify(notifyData, channel, contentNotNull, builder);
        } else {
            builder.setLargeIcon(getLargeIcon());
        }
        //通知用的小图标
        builder.setSmallIcon(getSmallIcon());
        //通知的标题
        String title = notifyData.getTitle();
        // Falls back to the app label when the title is null or empty.
        builder.setContentTitle(TextUtils.isEmpty(title) ? getDefaultTitle() : title);
        //通知的内容
        builder.setContentText(notifyData.getText());
        //通知的子文本
        builder.setSubText(notifyData.getSubText());
        builder.setContentIntent(pendingIntent);
        // Runs after the large icon is set, so for env names '1' and '110' it replaces that icon
        // with the defaults on every channel except 1.
        applyIcons(builder, channel);
        // The channel number doubles as the notification id, so this replaces any earlier
        // notification shown on the same channel.
        postNotification(channel, builder.build());
        AppMethodBeat.o(8833);
    }

    /**
     * 加载 Bitmap
     */
    public final void loadIconAndNotify(@NonNull final NotifyData notifyData, final int channel, final Object content,
                                        final NotificationCompat.Builder builder) {
        AppMethodBeat.i(8835);
        Context context = EnvironmentService.getInstance().getContext();
        // With no context no load starts and no repost happens; the notification already posted by
        // showContent stays as it is.
        if (context != null) {
            // Captures this call's builder, channel and token; both callbacks repost only while
            // contents still maps the channel to this token.
            final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    AppMethodBeat.i(8812);
                    if (!isSameContent(content, channel)) {
                        AppMethodBeat.o(8812);
                        return;
                    }
                    // On failure the default large icon, possibly null, is used so the repost
                    // still happens.
                    builder.setLargeIcon(getLargeIcon());
                    showNotification(builder, channel);
                    AppMethodBeat.o(8812);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                              @Nullable Transition<? super Bitmap> transition) {
                    AppMethodBeat.i(8811);
                    if (!isSameContent(content, channel)) {
                        AppMethodBeat.o(8811);
                        return;
                    }
                    builder.setLargeIcon(resource);
                    showNotification(builder, channel);
                    AppMethodBeat.o(8811);
                }
            };
            // Loads the URL as a bitmap sized 384x384 and center-cropped, with corners rounded by
            // 19dp converted to pixels.
            Glide.with(context)
                    .asBitmap()
                    .load(notifyData.getImageUrl())
                    .override(384, 384)
                    .centerCrop()
                    .transform(new RoundedCorners(ScreenUtils
                            .dpToPx(19.0F)))
                    .into(simpleTarget);
        }
        AppMethodBeat.o(8835);
    }

    public final boolean isSameContent(Object content, int channel) {
        AppMethodBeat.i(8836);
        // Uses equals, so a Long token matches only the same time value, while a String token
        // matches any equal string; a channel with no entry gives null and returns false.
        boolean same = content.equals(contents.get(channel));
        AppMethodBeat.o(8836);
        return same;
    }

    public final void postNotification(int channel, Notification notification) {
        AppMethodBeat.i(8838);
        if (null == notificationManager) {
            AppMethodBeat.o(8838);
            return;
        }
        // Only 0 is refused; other numbers, including ones without a name in getChannelName, are
        // posted.
        if (channel == 0) {
            Logger2.d("BxNotifyManager 配置渠道信息有问题:");
            AppMethodBeat.o(8838);
            return;
        }
        // A missing or disabled channel is only logged; notify still runs, and the system decides
        // whether to show it.
        if (!hasChannelPermission(channel + "")) {
            Logger2.d("BxNotifyManager 当前渠道：" + channel + " has no Permission");
        }
        try {
            // Any Throwable from the system call is caught and logged, so a failed post never
            // reaches the caller.
            notificationManager.notify(channel, notification);
        } catch (Throwable e) {
            Logger2.d("BxNotifyManager showNotification:Exception" + e
                    .getMessage());
        }
        AppMethodBeat.o(8838);
    }

    public final void applyIcons(@NonNull NotificationCompat.Builder builder, int channel) {
        AppMethodBeat.i(8841);
        Context context = EnvironmentService.getInstance().getContext();
        if (context == null) {
            Logger2.e(TAG, "BxNotifyManager context is null");
            AppMethodBeat.o(8841);
            return;
        }

        // Channel 1 keeps whatever icons the caller set.
        if (channel == 1) {
            AppMethodBeat.o(8841);
            return;
        }

        String envName = EnvironmentService.getInstance().getEnvName();

        // Default icons are forced only for these two env names; a null large icon or a 0 small
        // icon leaves the builder's value unchanged.
        if (TextUtils.equals(envName, "1") || TextUtils.equals(envName,"110")) {
            Bitmap icon = getLargeIcon();
            if (null != icon) {
                builder.setLargeIcon(icon);
            }
            int smallIcon = getSmallIcon();
            if (0 != smallIcon) {
                builder.setSmallIcon(smallIcon);
            }
        }
        AppMethodBeat.o(8841);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final NotificationChannelGroup createChannelGroup() {
        AppMethodBeat.i(8843);
        // Reached only when notificationManager is set, so appName comes from the constructor's
        // label lookup and may be an empty string.
        CharSequence name = appName + "通知";
        String description = NotifyChannelConfig.getNotifyGroup();
        // The value named description is passed as the group id, and the app name plus '通知'
        // becomes the visible group name.
        NotificationChannelGroup group = new NotificationChannelGroup(description, name);
        AppMethodBeat.o(8843);
        return group;
    }

    @Deprecated
    @NonNull
    public NotificationCompat.Builder createBuilder(
            int channelId, int importance) {
        AppMethodBeat.i(8842);
        // Below Android O only the id string is passed to the builder. On O and later, the group
        // and channel are re-created on every call, and re-creating an existing channel id does
        // not raise its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != notificationManager) {
            NotificationChannelGroup group = createChannelGroup();
            notificationManager.createNotificationChannelGroup(group);
            // The id is the number as a string: for example channelId 3 gives '3', named '系统通知'.
            // hasChannelPermission looks up channels by the same string form.
            NotificationChannel channel = new NotificationChannel(channelId + "", getChannelName(channelId), importance);
            channel.setGroup(group.getId());
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                EnvironmentService.getInstance().getContext(), channelId + "");
        // Tapping removes the notification. The shown time is when this builder was made, not when
        // a later image repost happens.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        AppMethodBeat.o(8842);
        return builder;
    }

    public int getSmallIcon() {
        AppMethodBeat.i(8847);
        if (smallIconId != -1) {
            AppMethodBeat.o(8847);
            return smallIconId;
        }
        Context context = EnvironmentService.getInstance().getContext();
        // With no context, 0 is returned and nothing is cached, so the lookup is tried again next
        // time.
        if (context == null) {
            Logger2.e(TAG, "BxNotifyManager context is null in getNotifySmallIcon");
            AppMethodBeat.o(8847);
            return 0;
        }
        smallIconId = getDrawableId(context, "push_small");

        // The missing icon is reported with 'id=0' and the fixed fallback from NotifyDefaults is
        // cached, so the report happens only once.
        if (smallIconId == 0) {
            NotifyEvents.reportEvent(NotifyEvents.getSmallIconEvent(), "id=" + smallIconId);
            smallIconId = NotifyDefaults.SMALL_ICON_RES;
        }

        int id = smallIconId;
        AppMethodBeat.o(8847);
        return id;
    }

    public Bitmap getLargeIcon() {
        AppMethodBeat.i(8845);
        if (largeIcon != null) {
            AppMethodBeat.o(8845);
            return largeIcon;
        }
        Context context = EnvironmentService.getInstance().getContext();
        if (context == null) {
            Logger2.e(TAG, "BxNotifyManager context is null in getNotifyLargeIcon");
            AppMethodBeat.o(8845);
            return null;
        }
        // Id 0 means no 'push' drawable exists; largeIcon then stays null and null is returned.
        int pushIconId = getDrawableId(context, "push");
        Logger2.e(TAG, "BxNotifyManager pushIconId:" + pushIconId);
        if (pushIconId != 0) {
            try {
                // A decode exception is logged and leaves largeIcon null, so decoding is attempted
                // again on the next call.
                largeIcon = BitmapFactory.decodeResource(context.getResources(), pushIconId);
            } catch(Exception e) {
                Logger2.e(TAG, "init-- " + e.getMessage());
            }
        }

        Bitmap bitmap = largeIcon;
        AppMethodBeat.o(8845);
        return bitmap;
    }

    public final String getDefaultTitle() {
        AppMethodBeat.i(8844);
        // An empty cached title counts as not cached, so an empty app label is re-read from
        // defaultTitle on each call.
        if (! TextUtils.isEmpty(cachedTitle)) {
            String str = cachedTitle;
            AppMethodBeat.o(8844);
            return str;
        }

        Context context = EnvironmentService.getInstance().getContext();
        // Without a context, defaultTitle is returned but not cached.
        if (context == null) {
            Logger2.e(TAG, "BxNotifyManager context is null in getNotifyLargeIcon");
            String title = defaultTitle;
            AppMethodBeat.o(8844);
            return title;
        }
        cachedTitle = defaultTitle;

        String str = cachedTitle;
        AppMethodBeat.o(8844);
        return str;
    }

    public final int getDrawableId(@NonNull Context context, @NonNull String name) {
        AppMethodBeat.i(8849);
        // Resolves the name in this app's package; getIdentifier returns 0 when no such drawable
        // exists.
        int notifyIconId = context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
        AppMethodBeat.o(8849);
        return notifyIconId;
    }

    /**
     * 获取应用名称
     */
    @NonNull
    public String getAppLabel(@NonNull Context context) {
        AppMethodBeat.i(8851);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), 0);
            // labelRes is 0 when the label is not a string resource; getString then throws, and
            // the catch returns an empty string instead.
            int labelRes = packageInfo.applicationInfo.labelRes;
            String string = context.getResources().getString(labelRes);
            AppMethodBeat.o(8851);
            return string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(8851);
        return "";
    }

    public final boolean hasChannelPermission(@NonNull String channelId) {
        AppMethodBeat.i(8848);
        // The app-level switch; on versions before O it is the whole answer.
        boolean notificationEnabled = NotificationManagerCompat.from(EnvironmentService.getInstance().getContext()).areNotificationsEnabled();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AppMethodBeat.o(8848);
            return notificationEnabled;
        }
        // On O and later, a channel that was never created counts as having no permission.
        if (null == notificationManager || null == notificationManager.getNotificationChannel(channelId)) {
            AppMethodBeat.o(8848);
            return false;
        }
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
        // Importance 0 is IMPORTANCE_NONE, meaning the channel is blocked; both the app switch and
        // the channel must be on.
        notificationEnabled = notificationEnabled && notificationChannel.getImportance() > 0;
        AppMethodBeat.o(8848);
        return notificationEnabled;
    }

    @Deprecated
    public void showNotification(@NonNull NotificationCompat.Builder builder,
                                 int channel) {
        // Used by the image callbacks to repost. Icons are re-applied, and this try also covers
        // builder.build(), which postNotification's catch does not.
        AppMethodBeat.i(8837);
        applyIcons(builder, channel);
        try {
            postNotification(channel, builder.build());
        } catch (Exception e) {
            Logger2.d("BxNotifyManager showNotification:Exception" + e.getMessage());
        }
        AppMethodBeat.o(8837);
    }

    public final String getChannelName(int channel) {
        // Channels 1 and 100 share a name; any other unlisted number gets an empty name.
        if (channel == 1 || channel == 100) {
            return "聊天消息";
        } else if (channel == 2) {
            return "聊天室";
        } else if (channel == 3) {
            return "系统通知";
        } else if (channel == 4) {
            return "直播间";
        }
        return "";
    }
}
