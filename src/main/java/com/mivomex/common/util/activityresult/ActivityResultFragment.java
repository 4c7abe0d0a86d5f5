/*
 * Retained fragment with no view that routes onActivityResult by request code to a subject, a
 * callback, or both, registered for that code in its two public maps. Each entry is removed when
 * its result arrives, so one registration serves one result.
 */
package com.mivomex.common.util.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import result.ActivityResultData;
import result.OnResultCallback;

import uu.a;

/**
 * Invisible fragment for receive onActivityResult event
 */
public class ActivityResultFragment extends Fragment {
    public Map<Integer, a<ActivityResultData>> resultSubjects = new HashMap<>();
    public Map<Integer, OnResultCallback> resultCallbacks = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses remove rather than get, so a second result with the same code finds nothing; the
        // subject gets one value and then completes.
        a<ActivityResultData> subject = resultSubjects.remove(requestCode);
        if (subject != null) {
            subject.onNext(new ActivityResultData(requestCode, resultCode, data));
            subject.onComplete();
        }
        OnResultCallback success = resultCallbacks.remove(requestCode);
        if (success != null) {
            success.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps the registrations in both maps across configuration changes of the host.
        setRetainInstance(true);
    }
}
