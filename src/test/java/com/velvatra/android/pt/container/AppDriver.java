package com.velvatra.android.pt.container;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.velvatra.accountservice.AccountService;
import com.velvatra.accountservice.LoginType;
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo;
import com.velvatra.android.pt.commonbiz.repo.login.LoginResponseModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.deeplink.DeepLinkHandler;
import app.init.ApplicationInitHelper;
import app.user2.UserManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host side of the start under Robolectric: launches the manifest's launcher activity in the
 * Application that Robolectric created from the manifest, runs the main looper, and follows each
 * activity that the app starts, as the system would.
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public AppDriver() {
        installNativeLibraryDir();
    }

    /**
     * The package installer gives every installed app a native-library folder (SoLoader reads it
     * at start); Robolectric leaves ApplicationInfo.nativeLibraryDir unset.
     */
    static void installNativeLibraryDir() {
        android.content.pm.ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = new java.io.File(info.dataDir, "lib").getPath();
        }
    }

    /** Starts the launcher activity that the manifest names (MAIN / LAUNCHER). */
    public Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        if (name == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        return start(main);
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(Duration.ZERO);
        return controller.get();
    }

    /** Runs the main looper for the given time (posted and delayed work comes due). */
    public void idle(Duration time) {
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper, in real time as well, until the condition holds (work on the app's
     * background threads, such as network calls, needs real time); false when time runs out.
     */
    public boolean waitFor(java.util.function.BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            idle(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Types the text into the shown field whose hint is the given one, as a keyboard would. */
    public static EditText type(String hint, String text) {
        for (View root : rootViews()) {
            EditText field = findByHint(root, hint);
            if (field != null) {
                field.requestFocus();
                field.setText(text);
                return field;
            }
        }
        throw new IllegalStateException("no field with hint " + hint);
    }

    /** Types the text into the field with the given hint on one activity's screen. */
    public static EditText typeIn(Activity activity, String hint, String text) {
        EditText field = findByHint(activity.getWindow().getDecorView(), hint);
        if (field == null) {
            throw new IllegalStateException("no field with hint " + hint + " on " + activity);
        }
        field.requestFocus();
        field.setText(text);
        return field;
    }

    private static EditText findByHint(View view, String hint) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findByHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A first start as a person makes it: the launcher, then Agree on the privacy window; the screen it opens. */
    public Activity agreeOnFirstStart() throws Exception {
        Activity splash = launch();
        idle(Duration.ofSeconds(3));
        findByText("Agree").performClick();
        idle(Duration.ofSeconds(3));
        Activity login = follow(splash);
        // the login screen asks for the declared rights that the app lacks; a new user grants them
        if (login != null && shadowOf(login).peekNextStartedActivityForResult() != null && "android.content.pm.action.REQUEST_PERMISSIONS"
                .equals(shadowOf(login).peekNextStartedActivityForResult().intent.getAction())) {
            answerPrompt(login, true);
        }
        return login;
    }

    /** Whether a toast was shown whose text, or the message of the app's own toast layout, is the given one. */
    public static boolean toastShows(String text) {
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View message = toast.getView() == null ? null : toast.getView().findViewById(com.velbevio.penta.R.id.messageText);
            if (message instanceof TextView && text.contentEquals(((TextView) message).getText())
                    || text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view and returns the activity that the tap starts (after ARouter's interceptors ran); null if none. */
    public Activity open(Activity from, View view) throws Exception {
        view.performClick();
        waitFor(AppDriver::nextStarted, Duration.ofSeconds(5));
        return follow(from);
    }

    /** Hands a finished activity's result to the activity that started it for a result, as the system does. */
    public void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(Duration.ZERO);
    }

    /**
     * The user answers the system's permission prompt that the activity shows (the permission
     * controller's screen, started for a result): the rights it asks for are granted or refused,
     * and the answer comes back as the system sends it. Returns the rights it asked for. A right
     * that the manifest does not declare never reaches the prompt on a device: it fails here.
     */
    public String[] answerPrompt(Activity activity, boolean grant) throws Exception {
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        if (!waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null && "android.content.pm.action.REQUEST_PERMISSIONS"
                .equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getAction()), Duration.ofSeconds(5))) {
            throw new IllegalStateException("no permission prompt on " + activity);
        }
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (prompt == shadowOf(activity).peekNextStartedActivity()) {
            shadowOf(activity).getNextStartedActivity(); // answered, the prompt is gone
        }
        String[] asked = prompt.getStringArrayExtra(names);
        List<String> declared = java.util.Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String right : asked) {
            if (!declared.contains(right)) {
                throw new IllegalStateException(right + " is not declared in the manifest");
            }
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        }
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra(names, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle(Duration.ZERO);
        return asked;
    }

    /** Whether the app has started a next activity (ARouter may start it after its interceptors ran). */
    public static boolean nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The activity that the given one started last, started as the system would; null if none. */
    public Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Activity started = start(next);
        // As the system does, an activity that finished goes away once the next one shows.
        destroyFinished();
        return started;
    }

    /** Destroys the activities that finished, as the system does once the one below them shows. */
    public void destroyFinished() {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Back pressed on the newest activity; when that finishes it goes away and the one below it
     * comes to the front again (paused, stopped, restarted and resumed, as the system does).
     * Returns the activity in front.
     */
    public Activity pressBack() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.get().onBackPressed();
        idle(Duration.ZERO);
        return top.get().isFinishing() ? closeFinished() : top.get();
    }

    /** The newest activity has finished: it goes away and the one below comes to the front. */
    public Activity closeFinished() {
        ActivityController<? extends Activity> top = controllers.remove(controllers.size() - 1);
        top.pause().stop().destroy();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> below = controllers.get(i);
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                below.pause().stop().restart().start().resume().visible();
                idle(Duration.ZERO);
                return below.get();
            }
        }
        return null;
    }

    /** The app goes to the background and comes back: the activity in front is stopped and resumed. */
    public Activity reopen() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.pause().stop().restart().start().resume();
        idle(Duration.ZERO);
        return top.get();
    }

    /** The activity in front is recreated, as on a configuration change; returns the new one. */
    public Activity recreate() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.recreate();
        idle(Duration.ZERO);
        return top.get();
    }

    /** Taps the list row (the direct child of a RecyclerView) that shows the given text. */
    public static void tapRow(String text) {
        View view = findByText(text);
        if (view == null) {
            throw new IllegalStateException("no row shows " + text);
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The root views shown now (activity windows, dialogs, popup windows), in z-order. */
    @SuppressWarnings("unchecked")
    public static List<View> rootViews() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view shown on screen (any window) whose text is the given one. */
    public static View findByText(String text) {
        List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findByText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view shown under the root whose text is the given one. */
    public static View findUnder(View root, String text) {
        return findByText(root, text);
    }

    private static View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view that a finger on the shown text reaches: the text's own view when it takes clicks,
     * else the first view holding it that does (a toolbar item's text sits in its clickable tab).
     */
    public static View touchTarget(String text) {
        View target = findByText(text);
        if (target == null) {
            throw new IllegalStateException("no text " + text + " on screen");
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target;
    }

    /** The texts that a person sees now, all windows, top window last; hints in brackets. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : rootViews()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws every window shown now, one over the other, into a PNG file. */
    public static void screenshot(File file) throws java.io.IOException {
        List<View> roots = rootViews();
        int width = 1, height = 1;
        for (View root : roots) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            int left = root.getWidth() < width && at[0] == 0 ? (width - root.getWidth()) / 2 : at[0];
            int top = root.getHeight() < height && at[1] == 0 ? (height - root.getHeight()) / 2 : at[1];
            canvas.save();
            canvas.translate(left, top);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Grants what the app's manifest asks for, as a user who answered yes before. */
    public static void grantAskedPermissions() throws PackageManager.NameNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * Saves the account the way LoginActivity stores a successful log-in, with the agreement
     * accepted; then the modules start as PtApplication starts them on a start with both saved.
     */
    public static void logIn(String uid, String token) {
        installNativeLibraryDir();
        DeepLinkHandler.markAgreementAccepted();
        LoginResponseModel model = new LoginResponseModel();
        model.accessToken = token;
        model.uid = uid;
        model.userId = uid;
        model.accId = uid;
        UserManager.getInstance().setLoginResponse(model);
        UserManager.getInstance().saveAccessToken(token);
        AccountService.getInstance().login(AccountService.getInstance().findService(BaseUserInfo.class), LoginType.Login);
        ApplicationInitHelper.initIfEnabled(RuntimeEnvironment.getApplication());
    }
}
