/*
 * Marks a page as the empty state: the page and its nested EmptyState both return "LuxEmptyState",
 * and T limits subclasses to EmptyState or its subtypes.
 */
package app.ui.state2;

import app.ui.state.StatePage;
import app.ui.state.StateProperty;

/**
 * 空页面显示效果
 */
public abstract class EmptyStatePage<T extends EmptyStatePage.EmptyState> extends StatePage<T> {

    @Override
    public String getState() {
        return "LuxEmptyState";
    }

    public static class EmptyState implements StateProperty {
        @Override
        public String getState() {
            return "LuxEmptyState";
        }
    }

}
