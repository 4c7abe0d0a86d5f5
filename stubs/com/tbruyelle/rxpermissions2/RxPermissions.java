/*
 * Stand-in for the RxPermissions library (com.github.tbruyelle:rxpermissions), which no registry
 * here serves. Only the members this project calls: request(...) emits true when every permission
 * is granted and requestEach(...) one permission.Permission per name, after asking the user
 * through a headless fragment for those not granted yet; the user's answer decides.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import permission.Permission;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentActivity activity;

    /** The activity asks through its support fragment manager, so it is a FragmentActivity. */
    public RxPermissions(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    public Observable<Permission> requestEach(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) missing.add(p);
        }
        Observable<Map<String, Permission>> answers = missing.isEmpty()
                ? Observable.<Map<String, Permission>>just(new HashMap<>()) : requestFragment().ask(missing.toArray(new String[0]));
        // A name that the answer leaves out (a cancelled prompt) keeps its current state.
        return answers.flatMap(answer -> Observable.fromArray(permissions)
                .map(p -> answer.containsKey(p) ? answer.get(p) : new Permission(p, isGranted(p))));
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof RequestFragment) return (RequestFragment) existing;
        RequestFragment fragment = new RequestFragment();
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        private static final int CODE = 0x5245;
        /**
         * One answer a request, in the order asked (the system answers them in turn); kept until
         * its request subscribes, so each answer reaches the request that asked, once.
         */
        private final Deque<ReplaySubject<Map<String, Permission>>> pending = new ArrayDeque<>();

        Observable<Map<String, Permission>> ask(String[] permissions) {
            ReplaySubject<Map<String, Permission>> answer = ReplaySubject.create();
            pending.add(answer);
            requestPermissions(permissions, CODE);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ReplaySubject<Map<String, Permission>> request = requestCode == CODE ? pending.poll() : null;
            if (request == null) return;
            Map<String, Permission> answer = new HashMap<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answer.put(permissions[i], new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            request.onNext(answer);
            request.onComplete();
        }
    }
}
