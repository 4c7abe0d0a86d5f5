/*
 * Runs a network diagnosis over a list of URLs and streams each line of output to a
 * DiagnoseCallback. The helper is built through its Builder and starts a DiagnoseTask on the main
 * thread. For each URL the task pings, looks up DNS, traces the route and checks HTTP on a
 * background thread. Each piece of text is published as progress, which AsyncTask delivers on the
 * main thread to the callback's onResult, and onFinish follows when the task ends or is cancelled.
 * release, called directly or at the owner's ON_DESTROY, detaches the callback and cancels the
 * task.
 */
package com.velvatra.netdiagnose;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bx.calmelor.trace.core.AppMethodBeat;

import diagnose.DiagnoseCallback;
import diagnose.DiagnoseTools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class NetDiagnoseHelper implements LifecycleObserver {
    /**
     * Receives results and the finish signal. While it is null, start and startTask do nothing,
     * and release sets it back to null.
     */
    public DiagnoseCallback listener;
    public String[] urls;
    /**
     * Only a weak reference to the latest task is kept, so getTask returns null before any start,
     * after release, or once the task object has been collected.
     */
    public WeakReference<DiagnoseTask> taskRef;

    // Used when no urls were set on the builder
    public String[] defaultUrls = new String[]{
            "",
    };

    /**
     * Registered only when the builder supplied a LifecycleOwner; without one, the caller has to
     * call release itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppMethodBeat.i(7543);
        release();
        AppMethodBeat.o(7543);
    }

    /**
     * With no task present it still calls the trace route cancel and clears the listener, so
     * repeated calls find nothing left to cancel.
     */
    public void release() {
        AppMethodBeat.i(7546);
        DiagnoseTask task = getTask();
        if (task != null) {
            // The task's listener is cleared before cancel so that onCancelled, which AsyncTask
            // runs later on the main thread, finds no callback and reports no onFinish after
            // release.
            task.listener = null;
            if (!task.isCancelled()) {
                task.cancel(true);
            }
            taskRef = null;
        }
        // Called whether or not a task exists.
        ICMPTraceRoute.cancelTraceRoute();
        listener = null;
        AppMethodBeat.o(7546);
    }

    /**
     * Returns null when no task was started, after release, or when the weak reference has been
     * cleared.
     */
    public final DiagnoseTask getTask() {
        DiagnoseTask task = null;
        AppMethodBeat.i(7548);
        if (null != taskRef) {
            task = taskRef.get();
        }
        AppMethodBeat.o(7548);
        return task;
    }

    /**
     * Only the RUNNING status counts, so a task still PENDING or already FINISHED reports false,
     * as does a missing task.
     */
    public boolean isRunning() {
        AppMethodBeat.i(7545);
        AsyncTask task = getTask();
        if (null != task) {
            boolean running = task.getStatus() == AsyncTask.Status.RUNNING;
            AppMethodBeat.o(7545);
            return running;
        } else {
            AppMethodBeat.o(7545);
            return false;
        }
    }

    /**
     * Does nothing without a listener. AsyncTask.execute must be called on the main thread, so
     * from any other thread the start is posted to the main looper and happens after this method
     * returns.
     */
    public void start() {
        AppMethodBeat.i(7544);
        if (listener != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                startTask();
            } else {
                new Handler(Looper.getMainLooper())
                        .post(this::startDiagnose);
            }
        }
        AppMethodBeat.o(7544);
    }

    /**
     * Each call builds a new task and overwrites taskRef, so getTask, isRunning and release see
     * only the most recent task.
     */
    public final void startTask() {
        AppMethodBeat.i(7547);
        if (listener != null) {
            // A null or empty urls array is replaced by defaultUrls, and the replacement stays in
            // the field for later calls.
            if (urls == null || urls.length == 0) {
                urls = defaultUrls;
            }
            DiagnoseTask task = new DiagnoseTask(listener);
            taskRef = new WeakReference<>(task);
            task.execute(urls);
        }
        AppMethodBeat.o(7547);
    }

    private void startDiagnose() {
        AppMethodBeat.i(7549);
        startTask();
        AppMethodBeat.o(7549);
    }

    /**
     * A null builder leaves urls and listener null, so start then does nothing. With an owner,
     * this helper observes its lifecycle and releases itself at ON_DESTROY.
     */
    public NetDiagnoseHelper(Builder builder) {
        AppMethodBeat.i(7541);
        if (builder != null) {
            urls = Builder.getUrls(builder);
            listener = Builder.getListener(builder);
            if (Builder.getOwner(builder) != null) {
                Builder.getOwner(builder).getLifecycle().addObserver(this);
            }
        }
        AppMethodBeat.o(7541);
    }

    /**
     * Collects urls, listener and an optional lifecycle owner. Each setter returns the builder for
     * chaining, and the static getters let the helper's constructor read the fields.
     */
    public static class Builder {
        public String[] urls;
        public DiagnoseCallback listener;
        public LifecycleOwner owner;

        public static String[] getUrls(Builder builder) {
            return builder.urls;
        }

        public static DiagnoseCallback getListener(Builder builder) {
            return builder.listener;
        }

        public static LifecycleOwner getOwner(Builder builder) {
            return builder.owner;
        }

        public Builder setOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public NetDiagnoseHelper build() {
            AppMethodBeat.i(7522);
            NetDiagnoseHelper helper = new NetDiagnoseHelper(this);
            AppMethodBeat.o(7522);
            return helper;
        }

        public Builder setListener(DiagnoseCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }
    }

    /**
     * AsyncTask that takes URLs as parameters and publishes String progress values. Results go to
     * its own listener, which release may null out while the task is still running.
     */
    public static class DiagnoseTask extends AsyncTask<String, String, Void> {
        public DiagnoseCallback listener;

        public DiagnoseTask(DiagnoseCallback listener) {
            this.listener = listener;
        }

        /**
         * Runs on the background thread; the whole diagnosis happens here and always yields null.
         */
        @Override
        public Void doInBackground(String... strings) {
            AppMethodBeat.i(7537);
            Void diagnoseAll = diagnoseAll(strings);
            AppMethodBeat.o(7537);
            return diagnoseAll;
        }

        /**
         * Runs on the main thread only when the task was not cancelled, and forwards to
         * onFinished.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            AppMethodBeat.i(7536);
            onFinished(aVoid);
            AppMethodBeat.o(7536);
        }

        /**
         * Runs on the main thread; every publishProgress call made by the background steps arrives
         * here.
         */
        @Override
        public void onProgressUpdate(String... values) {
            AppMethodBeat.i(7535);
            updateProgress(values);
            AppMethodBeat.o(7535);
        }

        /**
         * Cancellation is checked before each URL, and each step also checks on entry. For urls
         * {"a", "b"} the headers are "URL: a\n" then "\nURL: b\n", which leaves a blank line
         * between URL sections.
         */
        public Void diagnoseAll(String... urls) {
            AppMethodBeat.i(7526);
            boolean first = true;

            for (String url : urls) {
                if (this.isCancelled()) {
                    AppMethodBeat.o(7526);
                    return null;
                }
                if (first) {
                    this.publish("URL: " + url + "\n");
                    first = false;
                } else {
                    this.publish("\nURL: " + url + "\n");
                }
                // For each URL the steps run in this fixed order: ping, DNS, traceroute, HTTP.
                this.ping(url);
                this.diagnoseDns(url);
                this.diagnoseTraceroute(url);
                this.diagnoseHttp(url);
            }
            AppMethodBeat.o(7526);
            return null;
        }

        public final void diagnoseDns(String url) {
            AppMethodBeat.i(7532);
            if (this.isCancelled()) {
                AppMethodBeat.o(7532);
                return;
            }
            // Each DNS result string is published as one progress value. The callback's onFinish
            // is empty, so completion is signalled only by the task itself.
            DiagnoseTools.lookupDns(url, new DiagnoseCallback() {
                @Override
                public void onResult(String result) {
                    AppMethodBeat.i(7523);
                    DiagnoseTask.publishDns(DiagnoseTask.this, new String[]{result});
                    AppMethodBeat.o(7523);
                }

                @Override
                public void onFinish() {

                }
            });
            AppMethodBeat.o(7532);
        }

        public final void diagnoseTraceroute(String url) {
            AppMethodBeat.i(7533);
            if (this.isCancelled()) {
                AppMethodBeat.o(7533);
                return;
            }
            // Same pattern as the DNS step, with each traceroute result published through
            // publishTraceroute.
            DiagnoseTools.traceRoute(url, new DiagnoseCallback() {
                @Override
                public void onResult(String result) {
                    AppMethodBeat.i(7524);
                    DiagnoseTask.publishTraceroute(DiagnoseTask.this, new String[]{result});
                    AppMethodBeat.o(7524);
                }

                @Override
                public void onFinish() {

                }
            });
            AppMethodBeat.o(7533);
        }

        public final void diagnoseHttp(String url) {
            AppMethodBeat.i(7534);
            if (this.isCancelled()) {
                AppMethodBeat.o(7534);
                return;
            }
            DiagnoseTools.checkHttp(url, new DiagnoseCallback() {
                @Override
                public void onResult(String result) {
                    AppMethodBeat.i(7525);
                    DiagnoseTask.publishHttp(DiagnoseTask.this, new String[]{result});
                    AppMethodBeat.o(7525);
                }

                @Override
                public void onFinish() {

                }
            });
            AppMethodBeat.o(7534);
        }

        /**
         * After a "PING:" header, runs the system ping binary with five echo requests and
         * publishes each non-blank output line followed by a newline.
         */
        public final void ping(String url) {
            AppMethodBeat.i(7531);
            if (this.isCancelled()) {
                AppMethodBeat.o(7531);
                return;
            }
            publishProgress("PING:\n");
            Runtime runtime = Runtime.getRuntime();
            String command = "/system/bin/ping -c 5 " + url;
            BufferedReader reader = null;

            try {
                Process process = runtime.exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                // A process that produces no output at all is reported as an error line rather
                // than passed over silently.
                if (line == null) {
                    publishProgress("PING error\n");
                }

                while (line != null) {
                    if (!TextUtils.isEmpty(line.trim())) {
                        publishProgress(line + "\n");
                    }

                    line = reader.readLine();
                    // Cancellation is checked after each read, so a cancel stops the output once
                    // the current line is published.
                    if (this.isCancelled()) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure starting the process or reading its output becomes a "PING error-"
                // progress line with the exception text, and the following steps still run.
                this.publishProgress("PING error-" + e.toString() + "\n");
            } finally {
                // The reader is closed even after an error; a failure while closing is only
                // printed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AppMethodBeat.o(7531);
            }
        }

        /**
         * These helpers let the anonymous callbacks publish through the enclosing task; each
         * forwards its values unchanged to publishProgress.
         */
        public static void publishDns(DiagnoseTask task, String... values) {
            AppMethodBeat.i(7538);
            task.publishProgress(values);
            AppMethodBeat.o(7538);
        }

        public static void publishTraceroute(DiagnoseTask task, String... values) {
            AppMethodBeat.i(7539);
            task.publishProgress(values);
            AppMethodBeat.o(7539);
        }

        public static void publishHttp(DiagnoseTask task, String... values) {
            AppMethodBeat.i(7540);
            task.publishProgress(values);
            AppMethodBeat.o(7540);
        }

        public void publish(String... values) {
            AppMethodBeat.i(7530);
            this.publishProgress(values);
            AppMethodBeat.o(7530);
        }

        /**
         * AsyncTask calls this instead of onPostExecute for a cancelled task, so the listener gets
         * onFinish on either path unless it has been cleared.
         */
        @Override
        public void onCancelled() {
            AppMethodBeat.i(7529);
            super.onCancelled();
            if (listener != null) {
                listener.onFinish();
            }
            AppMethodBeat.o(7529);
        }

        /**
         * Reports completion once the background loop has returned normally.
         */
        public void onFinished(Void result) {
            AppMethodBeat.i(7528);
            super.onPostExecute(result);
            if (listener != null) {
                listener.onFinish();
            }
            AppMethodBeat.o(7528);
        }

        public void updateProgress(String... progress) {
            AppMethodBeat.i(7527);
            super.onProgressUpdate(progress);
            // Only the first value is passed on; every publish call in this task supplies exactly
            // one string.
            if (listener != null && progress != null && progress.length > 0) {
                listener.onResult(progress[0]);
            }
            AppMethodBeat.o(7527);
        }
    }
}
