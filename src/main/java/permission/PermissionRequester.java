package permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Asks for permissions for an activity through RxPermissions: one {@link Permission} per name, in
 * order, the ones not granted yet answered by the user at the system prompt.
 */
public class PermissionRequester {
    private final RxPermissions permissions;

    public PermissionRequester(Activity activity) {
        permissions = new RxPermissions(activity);
    }

    public Observable<Permission> request(String... names) {
        return permissions.requestEach(names);
    }

    public boolean isGranted(String permission) {
        return permissions.isGranted(permission);
    }
}
