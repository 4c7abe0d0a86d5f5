/*
 * Starts activities for a result through an ActivityResultFragment attached to the host Activity's
 * platform FragmentManager, and hands each result to a ResultCallback. Construction either finds
 * that fragment by TAG or adds a new one and flushes pending transactions, so it is attached
 * before any start call. Every start method then forwards to that fragment. A Fragment caller is
 * resolved to its host activity, so helpers made in the same activity reuse one
 * ActivityResultFragment.
 */
package activity.result;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.util.base.activityresult.ActivityResultFragment;

public class ActivityResultHelper {
    /**
     * Set in the static block to the simple class name; the fragment is both added and looked up
     * under this tag, which lets every helper in an activity find the same instance.
     */
    public static final String TAG;
    /**
     * Resolved once in the constructor; every start call is forwarded to it.
     */
    public ActivityResultFragment fragment;

    static {
        AppMethodBeat.i(4280);
        TAG = ActivityResultHelper.class.getSimpleName();
        AppMethodBeat.o(4280);
    }

    public ActivityResultHelper(Activity activity) {
        AppMethodBeat.i(4272);
        this.fragment = getOrCreateFragment(activity);
        AppMethodBeat.o(4272);
    }

    public ActivityResultHelper(Fragment fragment) {
        // Uses the fragment's host activity, so the fragment is attached to the activity's
        // FragmentManager, not the fragment's child manager.
        this(fragment.getActivity());
        AppMethodBeat.i(4273);
        AppMethodBeat.o(4273);
    }

    public static ActivityResultHelper forActivity(Activity activity) {
        AppMethodBeat.i(4270);
        ActivityResultHelper helper = new ActivityResultHelper(activity);
        AppMethodBeat.o(4270);
        return helper;
    }

    public static ActivityResultHelper forFragment(Fragment fragment) {
        AppMethodBeat.i(4271);
        ActivityResultHelper helper = new ActivityResultHelper(fragment);
        AppMethodBeat.o(4271);
        return helper;
    }

    public final ActivityResultFragment findFragment(Activity activity) {
        AppMethodBeat.i(4275);
        // Returns null when nothing has been added under TAG; the cast assumes whatever holds TAG
        // is an ActivityResultFragment.
        ActivityResultFragment fragment = (ActivityResultFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        AppMethodBeat.o(4275);
        return fragment;
    }

    public final ActivityResultFragment getOrCreateFragment(Activity activity) {
        AppMethodBeat.i(4274);
        ActivityResultFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            FragmentManager fm = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // state; executePendingTransactions applies it immediately, so a helper created right
            // after finds it by tag instead of adding a second one.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        AppMethodBeat.o(4274);
        return fragment;
    }

    public void startForResult(Intent intent, int requestCode, ResultCallback callback) {
        AppMethodBeat.i(4278);
        fragment.startForResult(intent, requestCode, callback);
        AppMethodBeat.o(4278);
    }

    public void startActivity(Class<?> cls, int requestCode, ResultCallback callback) {
        AppMethodBeat.i(4279);
        // The Intent is built against the activity the fragment is attached to.
        startForResult(new Intent(fragment.getActivity(), cls), requestCode, callback);
        AppMethodBeat.o(4279);
    }

    /**
     * Same as startActivity, with one bundle extra put on the intent.
     */
    public void startActivity(Class<?> cls, int requestCode, Pair<String, Bundle> extra, ResultCallback callback) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        // extra.first is the key and extra.second the Bundle stored under it.
        intent.putExtra(extra.first, extra.second);
        startForResult(intent, requestCode, callback);
    }

    public interface ResultCallback {

        void onResult(int requestCode, int resultCode, Intent data);
    }

}
