/*
 * Wraps an existing Notification together with an integer id so both can travel as one Parcelable.
 * writeToParcel writes the wrapped notification and then the id, and the Parcel constructor reads
 * them back in that same order. CREATOR sends createFromParcel through parseParcel to that
 * constructor, and sends newArray through newNotifications to a plain array allocation.
 */
package com.velvatra.sona.notification;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class SonaNotification extends Notification {

    /**
     * The Parcelable machinery uses this static field to rebuild instances; the static block below
     * assigns it.
     */
    public static final Creator<SonaNotification> CREATOR;

    static {
        AppMethodBeat.i(1611);
        CREATOR = new Creator<SonaNotification>() {
            public SonaNotification parseParcel(Parcel source) {
                AppMethodBeat.i(1593);
                SonaNotification sonaNotification = new SonaNotification(source);
                AppMethodBeat.o(1593);
                return sonaNotification;
            }

            public SonaNotification[] newNotifications(int size) {
                return new SonaNotification[size];
            }

            @Override
            public SonaNotification createFromParcel(Parcel source) {
                AppMethodBeat.i(1595);
                SonaNotification sonaNotification = parseParcel(source);
                AppMethodBeat.o(1595);
                return sonaNotification;
            }

            @Override
            public SonaNotification[] newArray(int size) {
                AppMethodBeat.i(1594);
                SonaNotification[] notifications = newNotifications(size);
                AppMethodBeat.o(1594);
                return notifications;
            }
        };
        AppMethodBeat.o(1611);
    }

    private int notificationId;
    private Notification origin;


    public SonaNotification(@NonNull Notification origin, int notificationId) {
        this.origin = origin;
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public Notification getOrigin() {
        return origin;
    }

    /**
     * An id of 0 counts as unset; any other value, negative ones included, counts as valid.
     */
    public final boolean notificationIdValid() {
        return notificationId == 0 ? false : true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(1610);
        // The Parcel constructor reads the notification first and the int second, so swapping
        // these two writes would misalign both fields on reading.
        dest.writeParcelable(origin, flags);
        dest.writeInt(notificationId);
        AppMethodBeat.o(1610);
    }

    public SonaNotification(Parcel in) {
        AppMethodBeat.i(1609);
        // The Notification class's own loader is used to resolve the nested Parcelable stored by
        // writeToParcel.
        this.origin = in.readParcelable(Notification.class.getClassLoader());
        this.notificationId = in.readInt();
        AppMethodBeat.o(1609);
    }
}
