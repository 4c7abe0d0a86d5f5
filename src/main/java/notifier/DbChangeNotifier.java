/*
 * Process-wide dirty flags, each a volatile boolean with a getter and setter. Nothing here clears
 * a flag on its own, so a flag stays true until some caller sets it false.
 */
package notifier;

/**
 * Flags which Hermes tables changed since a reader last cleared them.
 */
public final class DbChangeNotifier {
    /**
     * Created eagerly, and the constructor is private, so every caller shares these same flags.
     */
    private static final DbChangeNotifier INSTANCE = new DbChangeNotifier();

    /**
     * Volatile so a flag written on one thread is seen at once by reads on any other thread; no
     * lock is taken.
     */
    private volatile boolean messageChanged;
    private volatile boolean sessionChanged;
    private volatile boolean userInfoChanged;
    private volatile boolean commInfoChanged;
    private volatile boolean bookmarkChanged;

    private DbChangeNotifier() {
    }

    public static DbChangeNotifier getInstance() {
        return INSTANCE;
    }

    public boolean isMessageChanged() { return messageChanged; }
    public void setMessageChanged(boolean changed) { messageChanged = changed; }
    public boolean isSessionChanged() { return sessionChanged; }
    public void setSessionChanged(boolean changed) { sessionChanged = changed; }
    public boolean isUserInfoChanged() { return userInfoChanged; }
    public void setUserInfoChanged(boolean changed) { userInfoChanged = changed; }
    public boolean isCommInfoChanged() { return commInfoChanged; }
    public void setCommInfoChanged(boolean changed) { commInfoChanged = changed; }
    public boolean isBookmarkChanged() { return bookmarkChanged; }
    public void setBookmarkChanged(boolean changed) { bookmarkChanged = changed; }
}
