package handler;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.velvatra.share.share.model.ShareModel;

/**
 * One share through one channel: started from an activity with the model to share; the activity
 * hands on the results that the channel's app returns.
 */
public interface ShareHandler {

    void share(FragmentActivity activity, ShareModel shareModel);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
