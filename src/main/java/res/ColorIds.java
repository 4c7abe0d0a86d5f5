package res;

/**
 * Colours of the user progress views, taken from R.
 */
public final class ColorIds {
    public static final int progressBackground = R.color.user_progress_background;
    public static final int progressFinished = R.color.user_progress_finished;
    public static final int progressUnfinished = R.color.user_progress_unfinished;
}
