/*
 * Keeps audio focus state in static fields and tells the current audio service to pause or resume
 * all playback. requestFocus asks the AudioManager for transient focus. It uses the stream-based
 * API up to Android O and a built AudioFocusRequest above it. releaseFocus abandons whichever of
 * the two the running version used. Callers must set audioManager and focusListener before either
 * call does anything, because hasFocus only checks that both are set. pauseAll and resumeAll go
 * through dispatchAction, which posts the service call to the main thread and relays its result to
 * an optional FocusCallback tagged with the action.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.audioservice.ActionType;

import audioservice.AudioActionCallback;
import audio.AudioServiceLocator.AudioService;
import audioservice.AudioServiceImpl;
import audio.AudioServiceLocator;

/**
 * 音频焦点管理类.
 */
public class AudioFocusManager {

    /**
     * Bound to the main looper, so every dispatched service call runs on the main thread, whatever
     * thread called dispatchAction.
     */
    public static final Handler handler;
    public static AudioManager audioManager;//音频管理者
    public static AudioManager.OnAudioFocusChangeListener focusListener;//请求焦点的监听
    public static AudioFocusRequest focusRequest;

    static {
        AppMethodBeat.i(6033);
        handler = new Handler(Looper.getMainLooper());
        AppMethodBeat.o(6033);
    }

    public interface FocusCallback{
        void onAction(int code, String msg, ActionType actionType);
    }

    /**
     * 请求焦点，保证上一个请求焦点的使用记得释放
     * @param releaseOthers 是否要释放其他使用焦点的人
     * @param callback 回调
     * @return 请求结果，如果AUDIOFOCUS_REQUEST_GRANTED 则获得焦点
     */
    public static int requestFocus(boolean releaseOthers, @Nullable FocusCallback callback){
        AppMethodBeat.i(6013);

        // The pause is only posted here, so the focus request below goes ahead before the other
        // players have actually paused.
        if(releaseOthers){
            //通知其他人释放焦点
            pauseAll(callback);
        }

        // Android O itself takes this branch and uses the stream-based call, not
        // AudioFocusRequest.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {
            //noinspection deprecation
            if(hasFocus()){
                int result = audioManager.requestAudioFocus(focusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                AppMethodBeat.o(6013);
                return result;
            }

        } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
            if(hasFocus()){
                // Kept in the static field so releaseFocus can abandon this same request object
                // later.
                focusRequest =
                        new AudioFocusRequest
                                .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                .setAudioAttributes(
                                        new AudioAttributes.Builder()
                                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                                .build())
                                .setAcceptsDelayedFocusGain(true)
                                .setOnAudioFocusChangeListener(focusListener)
                                .build();

                int result = audioManager.requestAudioFocus(focusRequest);
                AppMethodBeat.o(6013);
                return result;
            }
        }
        AppMethodBeat.o(6013);
        // 0 equals AUDIOFOCUS_REQUEST_FAILED, so callers see a failure when audioManager or
        // focusListener is unset.
        return 0;
    }

    /**
     * 状态是否为有焦点状态
     */
    public static boolean hasFocus() {
        // True whenever both fields are set, whether or not a request was ever granted.
        return audioManager != null && focusListener != null;
    }

    /**
     * 通知所有人暂停
     */
    public static boolean pauseAll(@Nullable FocusCallback callback){
        AppMethodBeat.i(6023);
        boolean result = dispatchAction(ActionType.PAUSE_ALL, callback);
        AppMethodBeat.o(6023);
        return result;
    }

    /**
     * 恢复所有人
     */
    public static boolean resumeAll(@Nullable FocusCallback callback){
        AppMethodBeat.i(6027);
        boolean result = dispatchAction(ActionType.RESUME_ALL, callback);
        AppMethodBeat.o(6027);
        return result;
    }

    public static void releaseAndResume(){
        AppMethodBeat.i(6015);
        release(true);
        AppMethodBeat.o(6015);
    }

    public static void release(boolean resume) {
        AppMethodBeat.i(6017);
        releaseFocus(resume, null);
        AppMethodBeat.o(6017);
    }

    public static void releaseFocus(boolean resume, @Nullable FocusCallback callback) {
        AppMethodBeat.i(6019);
        if (hasFocus()) {
            // At FROYO and below, neither branch runs, so nothing is abandoned there.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {
                if (focusListener != null) {
                    audioManager.abandonAudioFocus(focusListener);
                }
            } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
                if (focusRequest != null)
                    audioManager.abandonAudioFocusRequest(focusRequest);
            }
        }

        // Resuming does not depend on hasFocus, so other players are told to resume even if no
        // focus was held.
        if(resume){
            resumeAll(callback);
        }
        AppMethodBeat.o(6019);
    }


    /**
     * Returns true only when the call was posted to an AudioServiceImpl. In that case the callback
     * fires only if the service answers through its AudioActionCallback.
     */
    public static boolean dispatchAction(ActionType action, @Nullable FocusCallback callback){
        AppMethodBeat.i(6029);
        AudioService audioService = AudioServiceLocator.getInstance().currentService();
        if (audioService instanceof AudioServiceImpl){

            handler.post(()-> {
                AppMethodBeat.i(6031);
                ((AudioServiceImpl) audioService).dispatch(action, new AudioActionCallback(){
                    @Override
                    public void onAction(int code, String msg) {
                        if (callback != null) {
                            callback.onAction(code, msg, action);
                        }
                    }
                });
                AppMethodBeat.o(6031);
            });
            AppMethodBeat.o(6029);
            return true;
        }else if(callback != null){
            // When no AudioServiceImpl is present, the callback is answered at once on the calling
            // thread with code 0 and an empty message, and false is returned.
            callback.onAction(0, "", action);
        }
        AppMethodBeat.o(6029);
        return false;
    }

}
