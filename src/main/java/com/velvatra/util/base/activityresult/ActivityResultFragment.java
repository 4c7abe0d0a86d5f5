/*
 * A retained platform Fragment that launches activities for a result and routes each result back
 * by its request code. startForResult stores a callback under the code and then launches.
 * onActivityResult removes the matching RxJava subject from pendingResults, emits one
 * ActivityResult2 and completes it, then removes and fires the matching callback. Nothing in this
 * class fills pendingResults, so subjects have to be put there from outside before the result
 * arrives.
 */
package com.velvatra.util.base.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

import activity.result.ActivityResult2;
import activity.result.ActivityResultHelper;

import io.reactivex.subjects.PublishSubject;

public class ActivityResultFragment extends Fragment {

    public Map<Integer, PublishSubject<ActivityResult2>> pendingResults;
    public Map<Integer, ActivityResultHelper.ResultCallback> pendingListeners;

    public ActivityResultFragment() {
        AppMethodBeat.i(4235);
        pendingResults = new HashMap<>();
        pendingListeners = new HashMap<>();
        AppMethodBeat.o(4235);
    }

    public void startForResult(Intent intent, int requestCode, ActivityResultHelper.ResultCallback listener) {
        AppMethodBeat.i(4243);
        // A second launch with the same requestCode replaces the earlier callback, so only the
        // latest one is notified.
        pendingListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
        AppMethodBeat.o(4243);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(4244);
        super.onActivityResult(requestCode, resultCode, data);

        // remove rather than get makes each entry fire at most once and keeps both maps from
        // growing across launches.
        PublishSubject<ActivityResult2> emitter = pendingResults.remove(requestCode);
        if (emitter != null) {
            emitter.onNext(new ActivityResult2(requestCode, resultCode, data));
            emitter.onComplete();
        }

        ActivityResultHelper.ResultCallback listener = pendingListeners.remove(requestCode);
        if (listener != null) {
            listener.onResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(4244);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(4237);
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both maps across configuration changes, so a result that
        // arrives after a rotation still finds its pending entries.
        setRetainInstance(true);
        AppMethodBeat.o(4237);
    }
}
