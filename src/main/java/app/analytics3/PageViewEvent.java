/*
 * Builds a page view event: the constructor stores the page id under ARG1 and fixed values 19999
 * for EVENT_ID and 0 for ARG3, and setPage adds a URL under PAGE.
 */
package app.analytics3;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.bean.AnalyticField;

/**
 * 页面统计事件
 *
 */
public class PageViewEvent extends AnalyticEvent {

    public PageViewEvent(String pageId) {
        AppMethodBeat.i(9291);
        // An empty id is skipped, but the event id and ARG3 are written regardless.
        if (!TextUtils.isEmpty(pageId)) {
            //页面ID
            super.putParam(AnalyticField.ARG1.value, pageId);
        }
        super.putParam(AnalyticField.EVENT_ID.value, "19999");
        super.putParam(AnalyticField.ARG3.value, "0");
        AppMethodBeat.o(9291);
    }

    public PageViewEvent setPage(String url) {
        AppMethodBeat.i(9294);
        if (!TextUtils.isEmpty(url)) {
            super.putParam(AnalyticField.PAGE.value, url);
        }
        AppMethodBeat.o(9294);
        return this;
    }
}
