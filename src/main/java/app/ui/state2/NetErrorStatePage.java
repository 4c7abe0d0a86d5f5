/*
 * Marks a page as the network error state: the page and its nested NetErrorState both return
 * "LuxNetErrorState", and T limits subclasses to NetErrorState or its subtypes.
 */
package app.ui.state2;

import app.ui.state.StatePage;
import app.ui.state.StateProperty;

/**
 * 错误页面显示效果
 */
public abstract class NetErrorStatePage<T extends NetErrorStatePage.NetErrorState> extends StatePage<T> {

    @Override
    public String getState() {
        return "LuxNetErrorState";
    }

    public static class NetErrorState implements StateProperty {
        @Override
        public String getState() {
            return "LuxNetErrorState";
        }
    }

}
