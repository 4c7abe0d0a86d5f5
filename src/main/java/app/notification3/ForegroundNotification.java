/*
 * Builds notifications for the channel "foreground_channel_id" (unless another id is given). The
 * built Notification gets the bits in flags OR-ed in and is then wrapped in a SonaNotification
 * carrying sonaType. When a delegate builder is supplied, that builder's output is used instead of
 * this builder's own settings.
 */
package app.notification3;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.sona.notification.SonaNotification;

public class ForegroundNotification extends NotificationCompat.Builder
{
    public int flags = 0;
    public int sonaType = 0;
    public NotificationCompat.Builder delegate = null;

    public ForegroundNotification(@NonNull Context context, @NonNull String channelId) {
        super(context, channelId);
    }

    @Override
    public Notification build() {
        AppMethodBeat.i(1656);
        // Once delegate is set, setters called on this builder itself have no effect on the
        // result.
        final Notification notif = delegate != null ? delegate.build() : super.build();
        notif.flags |= flags;
        SonaNotification sonaNotif = new SonaNotification(notif, sonaType);
        AppMethodBeat.o(1656);
        return sonaNotif;
    }

    public ForegroundNotification(@NonNull Context context) {
        this(context, "foreground_channel_id");
    }

    public ForegroundNotification(@NonNull Context context, NotificationCompat.Builder delegate) {
        this(context);
        this.delegate = delegate;
    }
}
