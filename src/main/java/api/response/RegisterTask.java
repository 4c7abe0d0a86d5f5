package api.response;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.applog.Level;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device registration task. It posts the provider's header, plus device details when collection is
 * allowed, and stores the ids returned by the server. Its retry schedule depends on the header
 * provider's mode.
 */
public class RegisterTask extends AbstractConfigTask {

    /**
     * Delays in milliseconds for mode 2. They run from 1 minute (60000) up to 9 minutes (540000).
     */
    public static final long[] RETRY_DELAYS_SLOW = {
            60000L,
            60000L,
            60000L,
            120000L,
            120000L,
            180000L,
            180000L,
            360000L,
            360000L,
            540000L,
            540000L
    };

    /**
     * Delays in milliseconds for mode 1, from 3 minutes (180000) to 12 minutes (720000). Any
     * unknown mode also gets this schedule.
     */
    public static final long[] RETRY_DELAYS_NORMAL = {
            180000L,
            180000L,
            360000L,
            360000L,
            540000L,
            540000L,
            720000L,
            720000L,
    };

    /**
     * Delays in milliseconds for mode 0, from 10 seconds (10000) to 9 minutes (540000), so retries
     * start sooner than in the other modes.
     */
    public static final long[] RETRY_DELAYS_FAST = {
            10000L,
            10000L,
            20000L,
            20000L,
            60000L,
            60000L,
            120000L,
            120000L,
            180000L,
            180000L,
            360000L,
            360000L,
            540000L,
            540000L,
    };


    public RegisterTask(TaskContext taskContext) {
        super(taskContext);
        final HeaderProvider headerProvider = taskContext.headerProvider;
        // Stays 0 when the cache has no stored register_time.
        registerTime = headerProvider.registerCache.optLong("register_time", 0L);
    }

    @Override
    public boolean execute() throws JSONException {
        final JSONObject header = new JSONObject();
        // Registration writes its extra keys into this new object, not into the object returned by
        // getHeader().
        DeviceUtils.mergeJson(header, taskContext.headerProvider.getHeader());
        return registerDevice(header);
    }

    @Override
    public String getName() {
        return "register";
    }

    @Override
    public long[] getRetryIntervals() {
        final long[] retryIntervals;
        // Modes other than 0, 1 and 2 are logged and fall back to the normal schedule.
        switch (taskContext.headerProvider.getMode()) {
            case 0:
                retryIntervals = RETRY_DELAYS_FAST;
                break;
            case 2:
                retryIntervals = RETRY_DELAYS_SLOW;
                break;
            case 1:
                retryIntervals = RETRY_DELAYS_NORMAL;
                break;
            default:
                AppLogger.log("U SHALL NOT PASS!", null);
                retryIntervals = RETRY_DELAYS_NORMAL;
                break;
        }
        return retryIntervals;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getRetryPeriod() {
        // 21600000 ms is 6 hours for overseas and 43200000 ms is 12 hours otherwise.
        return taskContext.settings.overseas ? 21600000L : 43200000L;
    }

    public boolean registerDevice(JSONObject header) throws JSONException {
        AppLogger.log("register" + " start work", null);
        boolean success = false;
        final JSONObject rqParamJson = new JSONObject();
        final HeaderProvider headerProvider = this.taskContext.headerProvider;

        ConfigState configState = taskContext.configState;
        // Refreshed first so that the extras and the collect flag read below reflect the current
        // session.
        configState.session.refresh();

        if (header != null) {
            final Map<String, Object> extras = configState.session.getExtras();
            // Device details are gathered only when both the session flag and the global privacy
            // consent allow it. Otherwise the header still gets req_id, oaid_may_support and the
            // extras.
            if (configState.session.isCollectEnabled() && AppGlobals.global.isPrivacyAllowed()) {//隐私合规也不能收集
                /*反作弊信息*/
                Context context = taskContext.application;
                if (context != null) {
                    context = context.getApplicationContext();
                    try {
                        // This object is static and shared. Fields guarded by has() are filled
                        // once and reused on later registrations. The unguarded fields (aps, cell,
                        // bssid, t, ssid, sim) are rewritten whenever fresh values are found.
                        JSONObject antiCheat = CryptoUtils.antiCheatInfo;
                        if (antiCheat == null) {
                            antiCheat = new JSONObject();
                            CryptoUtils.antiCheatInfo = antiCheat;
                        }
                        Object props = null;
                        try {
                            // If this instance cannot be created, props stays null. Every property
                            // read below then fails and is stored as an empty string.
                            props = Class.forName("android.os.SystemProperties").newInstance();
                        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                            AppLogger.log("", e);
                        }
                        //1基带版本 gsm.version.baseband
                        if (!antiCheat.has("band")) {
                            String band = "";
                            try {
                                Class cls = props.getClass();
                                Method method = cls.getMethod("get", String.class);
                                // IllegalArgumentException is rethrown to the outer Throwable
                                // catch. That ends collection for this call, so anti_cheating is
                                // not attached. Any other failure just leaves the value empty.
                                band = (String) method.invoke(props, "gsm.version.baseband");
                            } catch (IllegalArgumentException e) {
                                // 参数错误时中止采集
                                throw e;
                            } catch (Exception e) {
                                // 读取失败时留空
                            }
                            CryptoUtils.putSafe(antiCheat, "band", band);
                        }
                        //2 props 批量
                        if (!antiCheat.has("props")) {
                            JSONObject p = new JSONObject();
                            // Every key gets an entry, and a key that cannot be read is stored as
                            // "".
                            String[] keys = {"gsm.version.baseband"
                                    , "ro.debuggable"
                                    , "ro.serialno"
                                    , "ro.boot.hardware"
                                    , "ro.build.tags"
                                    , "ro.build.date.utc"
                                    , "ro.product.name"
                                    , "gsm.network.type"
                                    , "gsm.sim.state"
                                    , "persist.sys.country"
                                    , "persist.sys.language"
                                    , "sys.usb.state"
                                    , "net.dns1"
                                    , "net.hostname"
                                    , "net.eth0.gw"
                                    , "net.gprs.local-ip"};
                            for (String key : keys) {
                                String value = "";
                                try {
                                    Class cls = props.getClass();
                                    Method method = cls.getMethod("get", String.class);
                                    value = (String) method.invoke(props, key);
                                } catch (IllegalArgumentException e) {
                                    // 参数错误时中止采集
                                    throw e;
                                } catch (Exception e) {
                                    // 读取失败时留空
                                }
                                CryptoUtils.putSafe(p, key, value);
                            }
                            antiCheat.put("props", p);
                        }
                        //3 WiFI MAC地址
                        {
                            List<ScanResult> scanResults = null;
                            if (context != null) {
                                try {
                                    WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                    scanResults = manager.getScanResults();
                                } catch (Exception e) {
                                    AppLogger.log("", e);
                                }
                            }
                            // An empty or failed scan leaves any earlier aps entry in place. Each
                            // entry is "BSSID,level", with level being the signal strength in dBm.
                            if (scanResults != null && !scanResults.isEmpty()) {
                                final JSONArray aps = new JSONArray();
                                for (final ScanResult info : scanResults) {
                                    JSONObject j = new JSONObject();
                                    j.put("ap", info.BSSID + "," + info.level);
                                    aps.put(j);
                                }
                                antiCheat.put("aps", aps);
                            }
                        }
                        //4基站信息 默认为空
                        {
                            JSONArray cell = null;
                            if (context != null) {
                                CellInfoProvider cellInfoProvider = CellInfoProvider.instance;
                                try {
                                    cell = cellInfoProvider.getCellInfo(context);
                                } catch (Exception e) {
                                    AppLogger.log("", e);
                                }
                            }
                            // A null result keeps any cell value from an earlier call.
                            if (cell != null) antiCheat.put("cell", cell);
                        }
                        //5 wifi bssid
                        String bssid;
                        try {
                            WifiInfo winfo = CryptoUtils.getWifiInfo(context);
                            if (winfo != null) {
                                bssid = winfo.getBSSID();
                            } else {
                                bssid = null;
                            }
                        } catch (Exception e) {
                            bssid = null;
                            AppLogger.log("", e);
                        }
                        // Refreshed on every call, unlike mac below, which is read only once.
                        CryptoUtils.putSafe(antiCheat, "bssid", bssid);
                        //6 mac地址
                        if (!antiCheat.has("mac")) {
                            String mac = CryptoUtils.getMacAddress(context);
                            CryptoUtils.putSafe(antiCheat, "mac", mac);
                        }
                        //7 IMSI
                        if (!antiCheat.has("imsi")) {
                            String imsi = null;

                            // Telephony data from the account takes precedence. The system service
                            // is queried only when there is none and the phone-state permission is
                            // held.
                            if (AppGlobals.global.getAccount() != null && AppGlobals.global.getAccount().getTelephony() != null) {
                                imsi = AppGlobals.global.getAccount().getTelephony().getImsi();
                            } else if (context != null && CryptoUtils.hasPhoneStatePermission(context)) {
                                AppLogger.log("[READ_PHONE_STATE] Try to get subscriber id.", null);
                                try {
                                    final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    if (telephonyManager != null) {
                                        try {
                                            imsi = telephonyManager.getSubscriberId();
                                        } catch (SecurityException e) {
                                            AppLogger.log("", e);
                                            imsi = null;
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.log("", e);
                                    imsi = null;
                                }
                            }
                            CryptoUtils.putSafe(antiCheat, "imsi", imsi);
                        }

                        //8 当前请求时间
                        antiCheat.put("t", System.currentTimeMillis());

                        //9 CPU型号
                        if (!antiCheat.has("cpuModel")) {
                            try {
                                String cpuModel = CryptoUtils.getCpuModel();
                                CryptoUtils.putSafe(antiCheat, "cpuModel", cpuModel);
                            } catch (Exception e) {
                                // 读取失败时不写入
                            }
                        }
                        //10 蓝牙地址
                        if (!antiCheat.has("btmac")) {
                            String btMac;
                            if (context != null) {
                                try {
                                    btMac = null;
                                    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                                    if (adapter == null) {
                                        AppLogger.log("没有蓝牙设备", null);
                                    } else if (!adapter.isEnabled()) {
                                        AppLogger.log("蓝牙未开启", null);
                                    } else {
                                        btMac = adapter.getAddress();
                                        if ("02:00:00:00:00:00".equals(btMac)) {
                                            btMac = Settings.Secure.getString(
                                                    context.getContentResolver(),
                                                    "bluetooth_address"
                                            );
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.log("", e);
                                    btMac = null;
                                }
                            } else {
                                btMac = null;
                            }
                            CryptoUtils.putSafe(antiCheat, "btmac", btMac);
                        }
                        //11 开机时长
                        {
                            if (!antiCheat.has("boot")) {
                                antiCheat.put("boot", SystemClock.elapsedRealtime());
                            }
                        }
                        //12 SSID
                        {
                            final WifiInfo winfo = CryptoUtils.getWifiInfo(context);
                            final String ssid = (winfo == null ? null : winfo.getSSID());
                            if (!TextUtils.isEmpty(ssid)) {
                                antiCheat.put("ssid", ssid);
                            }

                        }
                        //13 accid
                        if (!antiCheat.has("accid")) {
                            String[] accountIds = CryptoUtils.getAccounts(context);
                            if (accountIds != null && accountIds.length > 0) {
                                JSONArray accids = new JSONArray();
                                for (String id : accountIds) {
                                    JSONObject accid = new JSONObject().put("accid", id);
                                    accids.put(accid);
                                }
                                antiCheat.put("accid", accids);
                            }
                        }
                        //14 mem
                        if (!antiCheat.has("mem")) {
                            long mem = CryptoUtils.getMemory();
                            // A negative value means the memory size could not be read, and
                            // nothing is stored.
                            if (mem >= 0) antiCheat.put("mem", mem);
                        }
                        //15 cpuFreq
                        if (!antiCheat.has("cpuFreq")) {
                            String hignFreq = CryptoUtils.getCpuFreqMax();
                            String lowFreq = CryptoUtils.getCpuFreqMin();
                            // Stored as "max - min" when at least one of the two values is
                            // non-empty.
                            if (!TextUtils.isEmpty(hignFreq) || !TextUtils.isEmpty(lowFreq)) {
                                String cpuFreq = hignFreq + " - " + lowFreq;
                                antiCheat.put("cpuFreq", cpuFreq);
                            }
                        }
                        //16 brand
                        String stringBrand = Build.BRAND;
                        if (!antiCheat.has("brand")) {
                            antiCheat.put("brand", stringBrand);
                        }
                        //17 proc 进程名
                        if (!antiCheat.has("proc")) {
                            String processName = null;
                            if (context != null) {
                                try {
                                    int pid = android.os.Process.myPid();
                                    ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                                    // 未找到当前进程时记为空串
                                    processName = "";
                                    for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                                        if (appProcess.pid == pid) {
                                            processName = appProcess.processName;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    processName = null;
                                }
                            }
                            CryptoUtils.putSafe(antiCheat, "proc", processName);
                        }
                        //18 sim
                        {

                            // Stays 0 when the telephony service is unavailable. It is rewritten
                            // on every call.
                            int sim = 0;
                            final TelephonyManager tm;
                            if (context != null && (tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)) != null) {
                                sim = tm.getSimState();
                            }
                            antiCheat.put("sim", sim);
                        }
                        //19 cpi_abi2
                        if (!antiCheat.has("cpi_abi2")) {
                            // On API 21 and above, all supported ABIs are joined with commas.
                            // Older devices report only the single CPU_ABI.
                            String abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? TextUtils.join(",", Build.SUPPORTED_ABIS) : Build.CPU_ABI;
                            antiCheat.put("cpi_abi2", abis);
                        }
                        //20 手机硬件信息
                        String stringHardware = Build.HARDWARE;
                        // All four Build fields are written together under this single guard key.
                        if (!antiCheat.has("diaplay")) {
                            String diaplay = Build.DISPLAY;
                            String manufacturer = Build.MANUFACTURER;
                            String hardware = stringHardware;
                            String product = Build.PRODUCT;
                            antiCheat.put("diaplay", diaplay);//设备显示版本号
                            antiCheat.put("manufacturer", manufacturer);//设备的制造商
                            antiCheat.put("hardware", hardware);//硬件识别符
                            antiCheat.put("product", product);//整个产品的名称
                        }
                        //写入Antiinfo
                        EventEnricher.enrich(context, antiCheat, headerProvider);


                        // Attached only when non-empty. Because the object is static, it may
                        // include values gathered by earlier calls.
                        if (CryptoUtils.antiCheatInfo != null && CryptoUtils.antiCheatInfo.length() > 0) {
                            try {
                                header.put("anti_cheating", CryptoUtils.antiCheatInfo);
                            } catch (JSONException e) {
                                // 写入失败时不附带反作弊信息
                            }
                        }
                    } catch (Throwable t) {
                        // Any failure here drops only the device details. Registration still
                        // continues with the rest of the header.
                        AppLogger.log("", t);
                    }
                }
            }
            // A new request id is generated on every attempt, including retries.
            header.put("req_id", UuidHolder.uuid.generate());
            try {
                final boolean maySupport = OaidManager.instance.get(taskContext.application).maySupport;
                AppLogger.log("oaid maySupport: returned=" + maySupport, null);
                header.put("oaid_may_support", maySupport);
            } catch (Throwable t) {
                AppLogger.log("oaid maySupport", t);
            }

            // Extras are added last, so they overwrite same-named keys set above. Null values are
            // skipped instead of being written.
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    if (entry.getValue() != null) {
                        header.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            rqParamJson.put("header", header);
            rqParamJson.put("magic_tag", "ss_app_log");
            rqParamJson.put("_gen_time", System.currentTimeMillis());
            final String url = RequestBuilder.build(this.taskContext.application, header, this.taskContext.getConfig().getAppId(), true, Level.L1);
            final HashMap<String, String> hashMap = NetworkParams.getHeaders();
            String response = null;
            try {
                final byte[] param = CryptoUtils.toBytes(rqParamJson.toString());
                // On a network failure, response stays null and the method returns false, which
                // lets the retry schedule apply.
                response = AppGlobals.global.getHttp().post(NetworkParams.getUrl(url), param, hashMap);

                AppLogger.log("request register success: " + response, null);
            } catch (Exception e) {
                AppLogger.log("request register error.", e);
                AppLogger.log("", e);
            }

            JSONObject response_json = null;
            if (response != null) {
                try {
                    response_json = new JSONObject(response);
                    NetworkParams.checkResponse(response_json);
                } catch (JSONException e) {
                    AppLogger.log("", e);
                    AppLogger.log("parse register response error:" + response, e);
                }
            }
            // A body that fails to parse leaves response_json null and is treated the same as no
            // response.
            if (response_json != null) {
                // Missing fields arrive as empty strings.
                final String deviceId = response_json.optString("device_id", "");
                final String installId = response_json.optString("install_id", "");
                final String newSsid = response_json.optString("ssid", "");
                final String bdDid = response_json.optString("bd_did", "");
                final String cd = response_json.optString("cd", "");
                // Read before updateHeader so that the comparison below uses the value from before
                // this response.
                final String oldSsid = headerProvider.getSsid();
                success = headerProvider.updateHeader(response_json, deviceId, installId, newSsid, bdDid, cd);
                if (success) {
                    // reg device_id i_id succ, update user_unique_id
                    headerProvider.setUserUniqueId(header.optString("user_unique_id", null));
                    // A changed ssid resets the device id for opted-out sessions, drops the cached
                    // web ssid and schedules the pending task.
                    if (!oldSsid.equals(newSsid)) {
                        //如果opt out了
                        if (taskContext.configState.session != null && taskContext.configState.session.isOptedOut()) {
                            //重置bdTrackerDid
                            headerProvider.resetDeviceId(null);
                        }
                        //tr web ssid 改变了，要重新拉取
                        headerProvider.removeKey("$tr_web_ssid");
                        taskContext.schedule(taskContext.pendingTask);
                    }
                }
                // Returns here without the "work finished" log line.
                return success;
            }
        } else {
            // With a null header nothing is sent and the method returns false.
            AppLogger.log("U SHALL NOT PASS!", null);
        }

        AppLogger.log("register" + " work finished", null);
        return success;
    }
}
