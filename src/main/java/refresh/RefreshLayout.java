package refresh;

/** The refresh-layout calls a refresh listener may make. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);
}
