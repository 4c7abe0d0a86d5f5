/*
 * Builds the event AppVisibilityTracker sends on returning to the foreground: ARG1 holds the
 * previous foreground span and ARG2 the time away, both in milliseconds as decimal text, with
 * event id 1010.
 */
package app.analytics3;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.bean.AnalyticField;

/**
 * 停留时长事件
 *
 */
public class StayDurationEvent extends AnalyticEvent {

    public StayDurationEvent(long duration, long stayDuration) {
        AppMethodBeat.i(9283);
        try {
            super.putParam(AnalyticField.ARG1.value, String.valueOf(duration));
            //跨activity停留时长 （前后台切换）
            super.putParam(AnalyticField.ARG2.value, String.valueOf(stayDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try so the event id is set even if the argument puts fail.
        super.putParam(AnalyticField.EVENT_ID.value, "1010");
        AppMethodBeat.o(9283);
    }
}
