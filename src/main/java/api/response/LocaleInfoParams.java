/*
 * Fills a config JSON object with the device language, country, a whole-hour raw timezone offset,
 * the default calendar time zone ID and its current offset in seconds. It always reports success.
 */
package api.response;

import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleInfoParams extends BaseConfigItem {
    public final Context context;

    public LocaleInfoParams(Context ctx) {
        super(true, true);
        context = ctx;
    }

    @Override
    public boolean parseConfig(JSONObject configObj) throws JSONException {
        AppMethodBeat.i(18833);
        HeaderProvider.putString(configObj, "language", context.getResources().getConfiguration().locale.getLanguage());
        // 时区按整小时计, 限制在 -12 到 12 之间
        int timezoneHr = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        if (timezoneHr < -12) {
            timezoneHr = -12;
        }
        configObj.put("timezone", timezoneHr > 12 ? 12 : timezoneHr);
        HeaderProvider.putString(configObj, "region", Locale.getDefault().getCountry());
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        HeaderProvider.putString(configObj, "tz_name", timeZone.getID());
        // Unlike the raw offset above, this includes daylight saving at the current instant and is
        // in seconds: +5:30 gives 19800.
        configObj.put("tz_offset", timeZone.getOffset(System.currentTimeMillis()) / 1000);
        AppMethodBeat.o(18833);
        return true;
    }
}
