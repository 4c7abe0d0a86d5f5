package audioservice;

/** Handed to an audio service with each dispatched action; told the action's result code and message. */
public interface AudioActionCallback {
    void onAction(int code, String msg);
}
