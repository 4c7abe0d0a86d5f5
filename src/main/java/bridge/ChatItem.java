package bridge;

/**
 * The chat item that H5Container's init parameters can carry; the container reads it into a local
 * and uses nothing of it.
 */
public class ChatItem {
}
