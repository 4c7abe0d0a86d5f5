/*
 * Collects device, app, user and location details into an AnalyticBean header for analytics
 * events. getInstance creates one shared instance lazily. Its constructor runs initDeviceInfo
 * once, caching the session id, IMEI, brand, model, resolution, OS, OS version and carrier in
 * public fields. createAnalyticBean copies those cached fields into a new bean on each call and
 * adds values read fresh every time: local time, timestamp, utdid, user ids, channel and
 * coordinates. The session id stays fixed until refreshSessionId replaces it, and a null IMEI is
 * looked up again each time a bean is built.
 */
package app.analytics2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import app.analytics3.YppAnalytic;
import app.core.UserSession;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;
import com.velvatra.yppanalytic.sdk.utils.AnalyticTools;

import settings.AnalyticConfig;
import helper.LocationHelper;
import settings.AnalyticLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class AnalyticDecorator
{
    /**
     * Null when there is no telephony service or READ_PHONE_STATE is not granted. Empty on Android
     * 10 and above or after a failure. Only the null case is retried by createAnalyticBean.
     */
    public String imei;
    public String brand;
    public String deviceModel;
    public String resolution;
    public String os;
    public String osVersion;
    public String carrier;
    /**
     * Starts empty, but the constructor calls initDeviceInfo, which overwrites it with a random
     * UUID.
     */
    public String sessionId = "";
    public Context context;

    /**
     * Volatile so that a thread seeing a non-null value in getInstance's unlocked check also sees
     * a fully constructed object.
     */
    public static volatile AnalyticDecorator instance;

    /**
     * The stored context is used later for the permission check and WindowManager lookups. It is
     * not used for the telephony service.
     */
    public AnalyticDecorator(Context context)
    {
        AppMethodBeat.i(9178);
        this.context = context;
        initDeviceInfo();
        AppMethodBeat.o(9178);
    }

    public final String getOs()
    {
        return "Android";
    }

    public final String getBrand()
    {
        return Build.BRAND;
    }

    public final String getModel()
    {
        return Build.MODEL;
    }

    public static AnalyticDecorator getInstance()
    {
        AppMethodBeat.i(9196);
        // Lazily creates the shared instance from YppAnalytic's context under a lock on
        // AnalyticDecorator.class.
        if (instance == null)
        {
            synchronized (AnalyticDecorator.class)
            {
                try
                {
                    // Checked again inside the lock, so a thread that waited on the lock does not
                    // build a second instance.
                    if (instance == null)
                    {
                        instance = new AnalyticDecorator(YppAnalytic.getContext());
                    }
                }
                catch (Throwable e)
                {
                    AppMethodBeat.o(9196);
                    throw e;
                }
            }
        }

        AnalyticDecorator analyticDecorator = instance;
        AppMethodBeat.o(9196);
        return analyticDecorator;
    }

    /**
     * Every field is assigned before the log line, so toString prints the complete snapshot.
     */
    public final void initDeviceInfo()
    {
        AppMethodBeat.i(9185);
        sessionId = generateSessionId();
        imei = getImei();
        brand = getBrand();
        deviceModel = getModel();
        resolution = getResolution();
        os = getOs();
        osVersion = getOsVersion();
        carrier = getOperatorName();
        AnalyticLog.info("YppCustomAnalytic", toString());
        AppMethodBeat.o(9185);
    }

    /**
     * Checks run in order. No telephony service or no READ_PHONE_STATE permission gives null. API
     * 29 and up gives an empty string without querying. API 26 to 28 calls
     * TelephonyManager.getImei. API 21 to 25 calls getImei by reflection. Below API 21, or when
     * reflection yields null, getDeviceId is used. Failures give an empty string.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public final String getImei()
    {
        AppMethodBeat.i(9187);
        TelephonyManager tm = getTelephonyManager();
        if (tm == null)
        {
            AppMethodBeat.o(9187);
            return null;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            AppMethodBeat.o(9187);
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            AppMethodBeat.o(9187);
            return "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String imei;
            try
            {
                imei = tm.getImei();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AppMethodBeat.o(9187);
                return "";
            }
            AppMethodBeat.o(9187);
            return imei;
        }

        // getImei is reached by reflection here because it is not public API below API 26. If it
        // throws or returns null, control falls through to getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            String imei = null;
            try
            {
                Method method = tm.getClass().getDeclaredMethod("getImei");
                method.setAccessible(true);
                imei = (String) method.invoke(tm);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                imei = null;
            }

            if (imei != null)
            {
                AppMethodBeat.o(9187);
                return imei;
            }
        }

        String deviceId = null;
        try
        {
            deviceId = tm.getDeviceId();
            // Only a 15-character id is returned. Any other length, for example a 14-character id,
            // yields an empty string.
            if (deviceId != null && deviceId.length() == 15)
            {
                AppMethodBeat.o(9187);
                return deviceId;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppMethodBeat.o(9187);
            return "";
        }
        AppMethodBeat.o(9187);
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public final String getLocalTime()
    {
        AppMethodBeat.i(9192);
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // pattern gives eight date digits, a space, then 24-hour time with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        AppMethodBeat.o(9192);
        return time;
    }


    public final String getLocalTimestamp()
    {
        AppMethodBeat.i(9193);
        // Milliseconds since the Unix epoch as decimal text. For example, 1500 ms after the epoch
        // becomes "1500".
        String time = String.valueOf(System.currentTimeMillis());
        AppMethodBeat.o(9193);
        return time;

    }

    public final String getOperatorName()
    {
        AppMethodBeat.i(9191);
        TelephonyManager tm = getTelephonyManager();
        // No telephony service gives an empty string rather than null. Otherwise the operator name
        // is returned as reported.
        if (tm == null)
        {
            AppMethodBeat.o(9191);
            return "";
        }
        String operatorName = tm.getNetworkOperatorName();
        AppMethodBeat.o(9191);
        return operatorName;
    }

    public final String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }


    public final String getResolution()
    {
        AppMethodBeat.i(9188);
        // Height comes first, so a 1080 by 2340 portrait screen gives "2340*1080". A missing
        // WindowManager puts -1 in that position.
        String resolution = getScreenHeight() + "*" + getScreenWidth();
        AppMethodBeat.o(9188);
        return resolution;
    }

    /**
     * Uses getRealSize, which includes system bars. No WindowManager returns -1. If
     * getSystemService throws, outSize is still null and 0 is returned. If getRealSize throws, the
     * fresh Point is still (0,0), so 0 is returned as well.
     */
    public final int getScreenHeight()
    {
        AppMethodBeat.i(9190);
        Point outSize = null;
        try
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            outSize = new Point();
            if (wm == null)
            {
                AppMethodBeat.o(9190);
                return -1;
            }
            wm.getDefaultDisplay().getRealSize(outSize);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (outSize != null)
        {
            AppMethodBeat.o(9190);
            return outSize.y;
        }
        AppMethodBeat.o(9190);
        return 0;
    }

    /**
     * Same fallbacks as getScreenHeight: -1 without a WindowManager, 0 on failure. The difference
     * is that it returns the x size.
     */
    public final int getScreenWidth()
    {
        AppMethodBeat.i(9189);
        Point outSize = null;
        try
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            outSize = new Point();
            if (wm == null)
            {
                AppMethodBeat.o(9189);
                return -1;
            }
            wm.getDefaultDisplay().getRealSize(outSize);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (outSize != null)
        {
            AppMethodBeat.o(9189);
            return outSize.x;
        }
        AppMethodBeat.o(9189);
        return 0;
    }

    /**
     * Static, and takes its context from AnalyticTools rather than the instance field. A null
     * service is passed through, and both callers check for it.
     */
    public static TelephonyManager getTelephonyManager()
    {
        AppMethodBeat.i(9195);
        TelephonyManager phoneMgr = (TelephonyManager) AnalyticTools.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        AppMethodBeat.o(9195);
        return phoneMgr;
    }


    public final String generateSessionId()
    {
        AppMethodBeat.i(9186);
        String uuid = UUID.randomUUID().toString();
        AppMethodBeat.o(9186);
        return uuid;
    }

    /**
     * Prefers the device id from EnvironmentService. When that id is null or empty,
     * AnalyticConfig.deviceToken is returned instead.
     */
    public final String getUtdid()
    {
        AppMethodBeat.i(9182);
        String utdid = EnvironmentService.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(utdid))
        {
            AppMethodBeat.o(9182);
            return utdid;
        }
        String deviceToken = AnalyticConfig.deviceToken;
        AppMethodBeat.o(9182);
        return deviceToken;
    }

    /**
     * Only the session id changes. Beans built afterwards carry the new UUID, while beans already
     * built keep the old one.
     */
    public void refreshSessionId()
    {
        AppMethodBeat.i(9183);
        sessionId = generateSessionId();
        AppMethodBeat.o(9183);
    }

    /**
     * Synchronized so that concurrent callers cannot both see a null imei and race while writing
     * it back.
     */
    public synchronized AnalyticBean createAnalyticBean()
    {
        AppMethodBeat.i(9180);
        AnalyticBean analyticHead = new AnalyticBean();
        analyticHead.setApp_id(AnalyticConfig.appId);
        analyticHead.setApp_name(AnalyticConfig.appName);
        analyticHead.setApp_version(AnalyticConfig.appVersion);
        // A null IMEI is looked up again and cached, for example when permission was granted after
        // construction. An empty string is kept as it is.
        String imei = this.imei;
        if (imei == null)
        {
            imei = getImei();
            this.imei = imei;
        }
        analyticHead.setImei(imei);
        analyticHead.setBrand(brand);
        analyticHead.setDevice_model(deviceModel);
        analyticHead.setResolution(resolution);
        analyticHead.setOs(os);
        analyticHead.setOs_version(osVersion);
        analyticHead.setCarrier(carrier);
        analyticHead.setSession_id(sessionId);
        analyticHead.setLocal_time(getLocalTime());
        analyticHead.setUtdid(getUtdid());
        analyticHead.setUser_id(UserSession.getInstance().getUserId());
        analyticHead.setUid(UserSession.getInstance().getUid());
        analyticHead.setChannel(AnalyticConfig.channel);
        analyticHead.setLocal_timestamp(getLocalTimestamp());
        analyticHead.setLongitude(LocationHelper.getInstance().getLongitude());
        analyticHead.setLatitude(LocationHelper.getInstance().getLatitude());
        AppMethodBeat.o(9180);
        return analyticHead;
    }

    @Override
    public String toString()
    {
        AppMethodBeat.i(9184);
        // Includes the context and every cached device field, the IMEI among them. initDeviceInfo
        // writes this string to the log.
        String string = "AnalyticDecorator{" +
                "mContext=" + context +
                ", mImei='" + imei + '\'' +
                ", mBrand='" + brand + '\'' +
                ", mDeviceModel='" + deviceModel + '\'' +
                ", mResolution='" + resolution + '\'' +
                ", mOs='" + os + '\'' +
                ", mOsVersion='" + osVersion + '\'' +
                ", mCarrier='" + carrier + '\'' +
                ", mSessionId='" + sessionId + '\'' +
                '}';
        AppMethodBeat.o(9184);
        return string;
    }
}
