/*
 * Static entry points that send analytics data to the uploader which AnalyticUploadFactory returns
 * for the TRACKER control. The event methods pack action, label, params and, for track, a category
 * into a fresh EventBuilder before handing it over. uploadParams passes its map straight through.
 * Every call fetches the uploader again from the factory singleton, and each body is wrapped in an
 * AppMethodBeat.i/o pair.
 */
package analytic.tracker;

import android.app.Application;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.analytic.uploader.AnalyticUploadFactory;

import java.util.Map;

import analytics.event.AppInfoParams;
import analytics.event.EventBuilder;

public class AnalyticTracker {

    /**
     * Passes the application and app info to the tracker uploader's own init.
     */
    public static void init(Application application, AppInfoParams info) {
        AppMethodBeat.i(9023);
        AnalyticUploadFactory.getInstance().getUploader(AnalyticUploadFactory.UploadControl.TRACKER).init(application, info);
        AppMethodBeat.o(9023);
    }

    /**
     * Same as trackEventSync with isTrackerFlutter fixed to false.
     */
    public static void trackEvent(String action, String label, Map<String, String> params) {
        AppMethodBeat.i(9024);
        trackEventSync(action,label,params,false);
        AppMethodBeat.o(9024);
    }

    /**
     * @param action
     * @param label
     * @param params
     * @param isTrackerFlutter
     */
    public static void trackEventSync(String action, String label, Map<String, String> params,boolean isTrackerFlutter){
        AppMethodBeat.i(9025);
        // No category is set here, and the builder goes to the uploader's trackEvent rather than
        // its track method.
        EventBuilder builder = EventBuilder.create();
        builder.setAction(action);
        builder.setLabel(label);
        builder.addParams(params);
        AnalyticUploadFactory.getInstance().getUploader(AnalyticUploadFactory.UploadControl.TRACKER).trackEvent(builder, isTrackerFlutter);
        AppMethodBeat.o(9025);
    }

    /**
     * Unlike trackEventSync, this sets a category and routes through the uploader's track method.
     */
    public static void track(String category, String action, String label, Map<String, String> params, boolean isTrackerFlutter) {
        AppMethodBeat.i(9027);
        EventBuilder builder = EventBuilder.create();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        builder.addParams(params);
        AnalyticUploadFactory.getInstance().getUploader(AnalyticUploadFactory.UploadControl.TRACKER).track(builder, isTrackerFlutter);
        AppMethodBeat.o(9027);
    }

    /**
     * The map is sent without an EventBuilder, so no action, label or category is attached.
     */
    public static void uploadParams(Map<String, String> params, boolean isTrackerFlutter) {
        AppMethodBeat.i(9028);
        AnalyticUploadFactory.getInstance().getUploader(AnalyticUploadFactory.UploadControl.TRACKER).uploadParams(params, isTrackerFlutter);
        AppMethodBeat.o(9028);
    }

}
