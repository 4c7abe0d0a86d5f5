/*
 * Carries out audio actions sent from an H5 page through an AudioController. handleAction reads
 * the JSON into a model and switches on its string action code. The codes cover recording, once
 * the record-audio permission is granted, plus pausing, pausing and reporting, playing, and
 * uploading the current file. Uploads go to a bucket chosen from bizType. On success the URL goes
 * back to the page through bridge and h5Event, and also to resultListener. Callers set those
 * fields from outside. release drops the controller and the listener, and the next handleAction
 * builds a new controller.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.lift.RxSchedulers;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.plugin.audio.AudioController;
import com.velvatra.android.h5container.plugin.audio.GetYppRecordDataModel;
import com.velvatra.fileupload.repository.model.UploadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import permission2.PermissionRequester;

import app.util4.JsonUtils;
import app.util4.ResourceUtils;

import org.jetbrains.annotations.NotNull;

import common.UploadHelper;
import common.UploadResultSubscriber;

import app.util6.ReportUtils;

import app.h5bridge.H5BridgeBase;

import app.toast.ToastUtils2;

import resources.ResourceIds;

public class AudioPluginHandler {
    public Activity activity;
    public AudioController audioController;
    public H5BridgeBase bridge;
    public int bizType;
    public H5Event h5Event;
    /**
     * Called with an empty first argument and the uploaded URL as the second.
     */
    public Function2<? super String, ? super String, Unit> resultListener;

    public AudioPluginHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleAction(JSONObject jsonObject) {
        AppMethodBeat.i(6098);
        // Created lazily, so it is also rebuilt after release has set it to null.
        if (audioController == null) {
            audioController = new AudioController(activity);
        }
        GetYppRecordDataModel model = JsonUtils.parseObject(jsonObject, GetYppRecordDataModel.class);

        // A model that fails to parse, or one with no action code, does nothing, and any code
        // outside "1" to "5" is ignored.
        if (model != null && model.actionType != null) {
            switch (model.actionType) {
                case "1":
                    startRecording();
                    break;
                case "2":
                    pausePlayback();
                    break;
                case "3":
                    pausePlayback();
                    // stopPlayback only reports the file path, so the controller is merely paused
                    // for code "3".
                    stopPlayback();
                    break;
                case "4":
                    resumePlayback();
                    break;
                case "5":
                    String data = audioController.getFilePath();
                    // With no recorded file path, the upload is skipped and the page gets no
                    // reply.
                    if (!TextUtils.isEmpty(data)) {
                        uploadAudio(data);
                    }
                    break;
                default:
                    break;
            }
        }
        AppMethodBeat.o(6098);
    }

    public final void startRecording() {
        AppMethodBeat.i(6099);
        if (audioController != null) {
            // Ongoing playback is stopped before recording starts.
            if (audioController.isPlaying()) {
                audioController.stopPlay();
            }
            // If the activity is null or finishing, no permission is asked and nothing is
            // recorded.
            if (activity != null && !activity.isFinishing()) {
                PermissionRequester.INSTANCE.requestRecordAudio(activity, "h5", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        AppMethodBeat.i(6055);
                        if (result) {
                            // Checked again because release may have cleared the controller while
                            // the permission dialog was open.
                            if (audioController != null) {
                                audioController.startRecord();
                            }
                        } else {
                            ToastUtils2.showIcon(ResourceUtils.getString2(ResourceIds.permissionDenied));
                        }
                        AppMethodBeat.o(6055);
                        return null;
                    }
                });
            }
        }
        AppMethodBeat.o(6099);
    }

    public final void pausePlayback() {
        AppMethodBeat.i(6100);
        if (audioController != null) {
            audioController.pause();
        }
        AppMethodBeat.o(6100);
    }

    public final void resumePlayback() {
        AppMethodBeat.i(6101);
        if (audioController != null) {
            audioController.play();
        }
        AppMethodBeat.o(6101);
    }

    public void stopPlayback() {
        AppMethodBeat.i(6102);
        if (audioController != null) {
            ReportUtils.report(audioController.getFilePath());
        }
        AppMethodBeat.o(6102);
    }

    /**
     * Maps bizType to a bucket name. For example, 4 gives "xxqLive", while 1, 7 or any other
     * unlisted value falls to "bxUser".
     */
    public static String getBucketName(int bizType) {
        switch (bizType) {
            case 0:
                return "bxContent";
            case 3:
                return "xxqUser";
            case 5:
                return "yuerUser";
            case 2:
                return "xxqContent";
            case 4:
                return "xxqLive";
            case 6:
                return "yuerContent";
            default:
                return "bxUser";
        }
    }

    /**
     * Pauses rather than stops, then drops the controller so a later handleAction starts with a
     * fresh one.
     */
    public void release() {
        AppMethodBeat.i(6104);
        if (audioController != null) {
            audioController.pause();
            audioController = null;
        }
        if(resultListener!=null){
            resultListener=null;
        }
        AppMethodBeat.o(6104);
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }


    /**
     * The subscription is not stored, so an upload still runs after release. Its success then
     * reaches only the bridge, because resultListener is null by then.
     */
    @SuppressLint("CheckResult")
    public void uploadAudio(String file) {
        AppMethodBeat.i(6103);
        UploadResultSubscriber callback = new UploadResultSubscriber() {

            @Override
            public void onUploadSucceeded(UploadResult uploadResult) {
                AppMethodBeat.i(6086);
                ToastUtils2.showIcon("音频上传成功");
                JSONObject data2 = new JSONObject();
                data2.put("url", uploadResult.url);
                // Both bridge and h5Event must have been set for the page to get the URL.
                if (bridge != null && h5Event != null) {
                    bridge.respondSuccess(h5Event, data2);
                }
                if (resultListener != null) {
                    resultListener.invoke("", uploadResult.url);
                }

                AppMethodBeat.o(6086);
            }

            @Override
            public void onUploadFailed(UploadResult uploadResult) {
                AppMethodBeat.i(6088);
                ToastUtils2.showIcon("音频上传失败");
                AppMethodBeat.o(6088);
            }

            @Override
            public void onError(final Throwable throwable) {
                AppMethodBeat.i(6082);
                ToastUtils2.showIcon("音频上传失败");
                AppMethodBeat.o(6082);
            }

        };
        UploadHelper.uploadPathTertiaryByTypeDefault(getBucketName(this.bizType), file).compose(RxSchedulers.ioToMain()).subscribe(callback);
        AppMethodBeat.o(6103);
    }


    public void setResultListener(@NotNull Function2<? super String, ? super String, Unit> onEvent) {
        resultListener = onEvent;
    }

    /**
     * Static accessors return the current field values, which may be null before setup or after
     * release.
     */
    public static AudioController getAudioController(AudioPluginHandler audioPluginHandler) {
        AudioController audioController = audioPluginHandler.audioController;
        return audioController;
    }

    public static H5BridgeBase getBridge(AudioPluginHandler audioPluginHandler) {
        H5BridgeBase bridge = audioPluginHandler.bridge;
        return bridge;
    }

    public static H5Event getH5Event(AudioPluginHandler audioPluginHandler) {
        H5Event h5Event = audioPluginHandler.h5Event;
        return h5Event;
    }

    public static Function2 getResultListener(AudioPluginHandler audioPluginHandler) {
        Function2<? super String, ? super String, Unit> function2 = audioPluginHandler.resultListener;
        return function2;
    }

}
