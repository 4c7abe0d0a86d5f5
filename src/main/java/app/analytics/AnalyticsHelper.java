/*
 * Static entry points that send events and page data to trackers. trackEvent reports to both
 * YppTracker and VolcEngineTracker, while the object, fragment and page methods call only
 * YppTracker. ParamBuilder collects string pairs for the params argument, for example
 * createParams().addParam("k", "v").getParams().
 */
package app.analytics;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

import tracker.YppTracker;

public class AnalyticsHelper {

	public static ParamBuilder createParams() {
		AppMethodBeat.i(11477);
		ParamBuilder paramBuilder = new ParamBuilder();
		AppMethodBeat.o(11477);
		return paramBuilder;
	}

	public static void flush() {
		AppMethodBeat.i(11478);
		VolcEngineTracker.flush();
		AppMethodBeat.o(11478);
	}

	public static void trackEvent(@Nullable String page, @Nullable String event, @Nullable Map<String, String> params) {
		AppMethodBeat.i(11480);
		// YppTracker takes event before page, the reverse of this method's parameter order.
		// VolcEngineTracker drops the event until it is initialized.
		YppTracker.trackClickWithPage(event, page, params);
		VolcEngineTracker.trackEvent(event, params);
		AppMethodBeat.o(11480);
	}

	public static void trackObject(@Nullable Object o) {
		AppMethodBeat.i(11481);
		YppTracker.setPageEnabled(o, true);
		AppMethodBeat.o(11481);
	}

	public static void trackFragment(@Nullable Fragment fragment, @Nullable Map<String, String> params) {
		AppMethodBeat.i(11485);
		YppTracker.setPageParams(fragment, params);
		AppMethodBeat.o(11485);
	}

	public static void trackFragmentPage(@Nullable Fragment fragment, @Nullable Map<String, String> params, boolean showPage) {
		AppMethodBeat.i(11487);
		YppTracker.setPageParams(fragment, params);
		// Without showPage the params are only attached, and trackPageStart is not called.
		if (showPage) {
			YppTracker.trackPageStart(fragment);
		}
		AppMethodBeat.o(11487);
	}

	public static class ParamBuilder {
		public final HashMap<String, String> params;

		public ParamBuilder() {
			AppMethodBeat.i(11473);
			params = new HashMap<>();
			AppMethodBeat.o(11473);
		}

		public ParamBuilder addParam(@Nullable String key, @Nullable String value) {
			AppMethodBeat.i(11474);
			// A repeated key overwrites its earlier value. The builder is returned so calls can be
			// chained.
			params.put(key, value);
			AppMethodBeat.o(11474);
			return this;
		}

		public HashMap<String, String> getParams() {
			// Returns the builder's own map, so later addParam calls also change a map that was
			// already returned.
			return params;
		}
	}
}
