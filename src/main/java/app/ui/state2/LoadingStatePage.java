/*
 * Marks a page as the loading state: the page and its nested LoadingState both return
 * "LuxLoadingState", and T limits subclasses to LoadingState or its subtypes.
 */
package app.ui.state2;

import app.ui.state.StatePage;
import app.ui.state.StateProperty;

/**
 * 加载页面显示效果
 */
public abstract class LoadingStatePage<T extends LoadingStatePage.LoadingState> extends StatePage<T> {

    @Override
    public String getState() {
        return "LuxLoadingState";
    }

    public static class LoadingState implements StateProperty {
        @Override
        public String getState() {
            return "LuxLoadingState";
        }
    }

}
