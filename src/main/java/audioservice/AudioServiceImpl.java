package audioservice;

import audio.AudioServiceLocator;
import com.velvatra.android.audioservice.ActionType;

/** An audio service (voice room, music) that takes the focus manager's pause and resume actions. */
public interface AudioServiceImpl extends AudioServiceLocator.AudioService {
    void dispatch(ActionType action, AudioActionCallback callback);
}
