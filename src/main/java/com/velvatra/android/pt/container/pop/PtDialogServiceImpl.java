/*
 * Decides when server-configured pop-up dialogs appear for a page scene, and shows them one at a
 * time. showPop clears the scene's state on a cold start. It does nothing while a dialog is
 * already visible on the top activity or no user is logged in. Otherwise it either fetches the
 * scene's dialogs through PopApi or shows the ones already cached. Fetched configs become dialog
 * fragments queued per scene in sceneDialogs, and loadingScenes marks scenes with a request in
 * flight. Dialogs show only while the top activity reports the same scene, and each next one waits
 * for the previous dialog's callback.
 */
package com.velvatra.android.pt.container.pop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pop.PopApi;
import app.util4.CollectionUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.accountservice.AccountService;
import com.velvatra.android.pt.basecontainer.pop.DialogService;
import com.velvatra.android.pt.basecontainer.pop.PopScene;
import com.velvatra.android.pt.basecontainer.pop.PopState;
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;
import com.velvatra.android.pt.basecontainer.pop.model.PopInfoConfig;
import com.velvatra.android.pt.basecontainer.pop.model.PopModel;
import com.velvatra.android.pt.basecontainer.pop.model.PopRequest;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.AppLifecycleManager;

import popcore.DefaultPopActionHandler;
import popcore.PopActionHandler;
import popup.PopPageCallback;

@Route(path = "/container/dialogimpl")
public class PtDialogServiceImpl implements DialogService, AppLifecycleManager.AppStateListener {
    /**
     * Queue of not-yet-shown dialogs per scene. showNextDialog removes each dialog as it is
     * displayed, so a fully shown scene ends with an empty list and the next showPop fetches it
     * again.
     */
    private final Map<PopScene, List<CommonBaseDialog>> sceneDialogs = new HashMap<>();
    /**
     * A scene's key is present from onStart until onComplete or onError; only the presence of the
     * key is read, never the stored value.
     */
    private final Map<PopScene, Boolean> loadingScenes = new HashMap<>();
    /**
     * Holds each request subscriber so that release() can cancel responses that are still pending.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final PopActionHandler actionDispatcher = new DefaultPopActionHandler();

    @Override
    public void showPop(PopScene scene, PopState popState) {
        // A cold start drops the cached queue and the loading mark, so the scene is fetched again
        // below instead of reusing dialogs from before.
        if (popState == PopState.COLD_START) {
            sceneDialogs.remove(scene);
            loadingScenes.remove(scene);
        }

        if (isPopBlocked()) {
            return;
        }

        // While a request for the scene is running, only already cached dialogs are tried and no
        // second request is started.
        if (isLoading(scene)) {
            tryShowDialogs(scene);
        } else if (CollectionUtils.isEmpty(sceneDialogs.get(scene))) {
            loadDialogs(scene);
        } else {
            tryShowDialogs(scene);
        }
    }

    @Override
    public void sendAction(PopActionRequest request) {
        actionDispatcher.sendAction(request);
    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onAppForeground() {

    }

    public void release() {
        subscriptions.dispose();
    }

    @Override
    public void init(Context context) {
        // Registers this service with the lifecycle manager so its foreground and background
        // callbacks are delivered.
        AppLifecycleManager.getInstance().addListener(this);
    }

    private void loadDialogs(final PopScene scene) {
        PopRequest request = new PopRequest();
        // The scene's toString() is the server index key; UserAgreementDialog sends the same
        // string back as popIndexKey when it reports an action.
        request.popIndexKey = scene.toString();

        Flowable<ResponseResult<PopModel>> observable = PopApi.requestPop(request);
        ResultSubscriber<PopModel> subscriber = new ResultSubscriber<PopModel>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingScenes.put(scene, true);
            }

            @Override
            public void onSuccesses(@Nullable PopModel data) {
                super.onSuccesses(data);
                if (data == null) {
                    return;
                }

                if (CollectionUtils.isEmpty(data.popInfo)) {
                    return;
                }

                // Only activity and user-agreement configs become dialogs and any other type is
                // skipped, so a response of three configs with one unknown type queues two
                // dialogs, in server order.
                List<CommonBaseDialog> loadedDialogs = new ArrayList<>();
                for (PopInfoConfig config : data.popInfo) {
                    if (config.isActivity()) {
                        loadedDialogs.add(ActivityDialog.newInstance(config, scene));
                    } else if (config.isUserAgreement()) {
                        loadedDialogs.add(UserAgreementDialog.newInstance(config, scene));
                    }
                }

                // Replaces any earlier queue for the scene, then shows from its front if the page
                // is still on that scene.
                sceneDialogs.put(scene, loadedDialogs);
                tryShowDialogs(scene);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingScenes.remove(scene);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingScenes.remove(scene);
            }
        };
        observable.subscribe(subscriber);
        subscriptions.add((Disposable) subscriber);
    }

    private boolean isPopBlocked() {
        return isDialogShowing() || !AccountService.getInstance().isLogin();
    }

    /**
     * True when the top activity is a live FragmentActivity holding any DialogFragment whose
     * dialog is currently showing. Any other kind of top activity counts as showing nothing.
     */
    private boolean isDialogShowing() {
        Activity activity = AppLifecycleManager.getInstance().getTopActivity();
        if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (CollectionUtils.isEmpty(fragments)) {
                return false;
            }

            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLoading(PopScene scene) {
        if (scene == null) {
            return false;
        }
        return loadingScenes.containsKey(scene);
    }

    private PopScene getCurrentScene() {
        Activity activity = AppLifecycleManager.getInstance().getTopActivity();
        if (activity instanceof PopPageCallback) {
            return ((PopPageCallback) activity).getPopScene();
        }
        return null;
    }

    // Shows the first queued dialog; the next one follows when its callback reports true.
    private void showNextDialog(final List<CommonBaseDialog> dialogs) {
        if (isPopBlocked()) {
            return;
        }
        if (CollectionUtils.isValidIndex(dialogs, 0)) {
            Activity activity = AppLifecycleManager.getInstance().getTopActivity();
            if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Removed before showing, so the same dialog is never shown twice from this queue.
            CommonBaseDialog dialog = dialogs.remove(0);

            dialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
            dialog.setCallback(result -> {
                // The first callback argument must be a Boolean. UserAgreementDialog passes true
                // on agree, which advances the queue; any other value stops it and leaves the rest
                // queued for a later showPop.
                if ((Boolean) result[0]) {
                    showNextDialog(dialogs);
                }
                return false;
            });
        }
    }

    private void tryShowDialogs(PopScene scene) {
        // Dialogs loaded for a scene the user has already left stay queued until showPop is called
        // for that scene again.
        if (getCurrentScene() != scene) {
            return;
        }

        showNextDialog(sceneDialogs.get(scene));
    }
}
