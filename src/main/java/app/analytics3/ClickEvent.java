/*
 * Builds a click or exposure event by writing element, event type, page and ARG1 values into the
 * inherited map, each setter returning this for chaining.
 */
package app.analytics3;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.bean.AnalyticField;

/**
 * 点击事件
 *
 */
public class ClickEvent extends AnalyticEvent {
    /**
     * 元素ID
     */
    public ClickEvent setElementId(String elementId) {
        AppMethodBeat.i(9298);
        // Passed through unchecked, so a null or empty id is rejected by putParam with an error
        // log, unlike setPageId and setArg1, which skip empty input silently.
        super.putParam(AnalyticField.ELEMENTID.value, elementId);

        AppMethodBeat.o(9298);
        return this;
    }

    /**
     * 事件类型
     */
    public ClickEvent setEventType(boolean isExposure) {
        AppMethodBeat.i(9299);
        // true stores event id 19999, the same id PageViewEvent uses; false stores 2001.
        if (isExposure) {
            super.putParam(AnalyticField.EVENT_ID.value, "19999");
        } else {
            super.putParam(AnalyticField.EVENT_ID.value, "2001");
        }
        AppMethodBeat.o(9299);
        return this;
    }

    /**
     * 页面
     */
    public ClickEvent setPageId(String pageId) {
        AppMethodBeat.i(9302);
        if (!TextUtils.isEmpty(pageId)) {
            super.putParam(AnalyticField.PAGEID.value, pageId);
        }
        AppMethodBeat.o(9302);
        return this;
    }

    public ClickEvent setArg1(String arg1) {
        AppMethodBeat.i(9301);
        if (!TextUtils.isEmpty(arg1)) {
            super.putParam(AnalyticField.ARG1.value, arg1);
        }
        AppMethodBeat.o(9301);
        return this;
    }
}
