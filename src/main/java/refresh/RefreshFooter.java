package refresh;

/**
 * Footer shown below the content while a refresh layout loads more.
 */
public interface RefreshFooter extends RefreshComponent {
    /** Tells the footer whether there is no more data; true when it shows that state. */
    boolean setNoMoreData(boolean noMoreData);
}
