package audioservice;

import audio.AudioServiceLocator;

/** An audio service (voice room, music) that takes the focus manager's pause and resume actions. */
public interface AudioServiceImpl extends AudioServiceLocator.AudioService {
    void dispatch(AudioActionCallback callback);
}
