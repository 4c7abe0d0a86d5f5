/*
 * Connects a tunnel to login state and app lifecycle by fetching tunnel settings from a server,
 * applying them and falling back to a locally cached copy when the request fails. init opens the
 * preferences, captures any signed-in account, registers login and lifecycle listeners, then
 * starts the first fetch. Each successful fetch goes through applyConfig and then saveConfig,
 * while failures read loadCachedConfig instead. applyConfig pushes timeouts and device info into
 * Config, replaces the tunnel callbacks and listeners, and then stops or (re)starts TunnelManager.
 * The prefs and accountTriple fields are shared between the listeners and these methods.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import app.im.session.MercuryDispatcher
import app.user2.UserManager
import app.util4.DeviceUtils
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.ishumei.smantifraud.SmAntiFraud
import com.velvatra.android.pt.container.model.ConfigBean
import com.velvatra.android.pt.container.model.Report
import com.elralix.net.ApiServiceManager
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.elralix.net.lift.RxSchedulers
import com.velvatra.accountservice.AccountService
import com.velvatra.accountservice.IAccountService
import com.velvatra.accountservice.LoginType
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import com.velvatra.debugservice.DebugService
import com.velvatra.environment.EnvironmentService
import com.velvatra.mercury.library.core.Config
import com.velvatra.mercury.library.tunnel.model.TunnelStatus
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import startup.InitModule
import account.AccountListener
import lifecycle.AppLifecycleManager
import tunnel.TunnelManager
import network.NetworkHelper
import logger.Logger2
import sysinfo.SystemInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

class MercuryInit : InitModule() {
    override fun tag(): String {
        return "MercuryInit"
    }

    /**
     * The comparison is made on nullable strings, so when both application and processName are
     * null it compares null with null and returns true.
     */
    override fun isMainProcess(application: Application?, processName: String?): Boolean {
        AppMethodBeat.i(1233)
        val result = application?.packageName == processName
        AppMethodBeat.o(1233)
        return result
    }

    override fun onProcessStart(application: Application?) {
    }

    /**
     * Stays null until init runs, and also stays null when init gets a null application;
     * loadCachedConfig then returns null and saveConfig writes nothing.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Holds uid, account id and access token as they were at login, so onLogout can send its
     * message from these stored values instead of reading UserManager at that moment.
     */
    private var accountTriple: Triple<String, String, String>? = null

    /**
     * Preferences are opened before fetchConfig so that the cache fallback in the error paths can
     * read them, and both listeners are registered before the first fetch starts.
     */
    override fun init(application: Application?) {
        AppMethodBeat.i(1228)

        prefs = application?.getSharedPreferences("mercury", Context.MODE_PRIVATE)

        val accountService = AccountService.getInstance()
        // Captures an account that is already signed in at startup, so a logout in this process
        // has values to send even if onLogin never ran.
        if (accountService.isLogin()) {
            // 已经登录，记录账号信息
            accountTriple = Triple(
                UserManager.getInstance().uid,
                UserManager.getInstance().accountId,
                UserManager.getInstance().accessToken
            )
        }

        // 监听登录退出事件
        AccountService.getInstance().registerListener(object : AccountListener {
            override fun onLogout(service: IAccountService?) {
                AppMethodBeat.i(977)
                val tunnelManager = TunnelManager
                accountTriple?.let {
                    // Sends the stored account with the second argument true, and does this before
                    // release so the message goes out while the tunnel still exists.
                    tunnelManager.sendConnectMessage(
                        it.first ?: "",
                        true,
                        100,
                        it.second ?: "",
                        it.third ?: ""
                    )
                }

                // Cleared so that a second logout without a login in between sends nothing and
                // only calls release.
                accountTriple = null
                tunnelManager.release()
                AppMethodBeat.o(977)
            }

            override fun onLogin(service: IAccountService?, loginType: LoginType?) {
                AppMethodBeat.i(980)
                // The config is fetched again on every login, and the account is then captured and
                // sent with the second argument false.
                refreshConfig(application)

                accountTriple = Triple(
                    UserManager.getInstance().uid,
                    UserManager.getInstance().accountId,
                    UserManager.getInstance().accessToken
                )
                // The token is masked: an empty or null token logs as an empty string and any
                // other token logs as "***".
                Logger2.info(tag(), "onLogin accessToken:${if (accountTriple?.third.isNullOrEmpty()) "" else "***"}")
                val tunnel = TunnelManager
                tunnel.sendConnectMessage(
                    accountTriple?.first ?: "",
                    false,
                    100,
                    accountTriple?.second ?: "",
                    accountTriple?.third ?: ""
                )

                AppMethodBeat.o(980)
            }

            override fun onRefresh(service: IAccountService?) {

            }
        })

        AppLifecycleManager.getInstance().addListener(object : AppLifecycleManager.Listener {
            override fun onForeground() {
                AppMethodBeat.i(988)
                NetworkHelper.setEnabled(true)
                AppMethodBeat.o(988)
            }

            // Going to the background disables NetworkHelper and fetches the config again; the
            // foreground handler only turns it back on.
            override fun onBackground() {
                AppMethodBeat.i(989)
                NetworkHelper.setEnabled(false)
                refreshConfig(application)
                AppMethodBeat.o(989)
            }

            override fun onDestroy() {

            }
        })

        fetchConfig(application)

        AppMethodBeat.o(1228)
    }

    private fun refreshConfig(application: Application?) {
        AppMethodBeat.i(1234)
        fetchConfig(application)
        AppMethodBeat.o(1234)
    }

    private fun fetchConfig(application: Application?) {
        AppMethodBeat.i(1229)

        // Both subscribeOn and observeOn use the io scheduler, so onSuccess, onError and
        // onFailure, and therefore applyConfig and saveConfig, run off the main thread.
        val observable = ApiServiceManager.getInstance().obtainService<MercuryApi>(MercuryApi::class.java)
            .config()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        val environmentService = EnvironmentService.getInstance()
        if (!environmentService.isProduction()) {
            Config.setEnv(Config.Env.RELEASE)
        } else {
            val debugService = DebugService.getInstance()
            if (debugService.isTraceEnabled()) {
                Config.setEnv(Config.Env.DEV)
            } else {
                if (debugService.isDebugging()) {
                    Config.setEnv(Config.Env.UAT)
                } else {
                    Config.setEnv(Config.Env.RELEASE)
                }
            }
        }

        observable.subscribe(object : ResultSubscriber<ConfigBean>() {

            override fun onSuccess(model: ConfigBean) {
                AppMethodBeat.i(997)
                handleConfig(model)
                AppMethodBeat.o(997)
            }

            private fun handleConfig(config: ConfigBean) {
                AppMethodBeat.i(996)
                applyConfig(application, config)
                // Saving comes after applying, so the cache only ever holds a config that came
                // back from a successful request.
                saveConfig(config)
                AppMethodBeat.o(996)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(998)
                super.onError(e)

                // 加载缓存配置
                loadCachedConfig()?.let {
                    applyConfig(application, it)
                }
                AppMethodBeat.o(998)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(999)
                super.onFailure(code, msg)

                // 加载缓存配置
                loadCachedConfig()?.let {
                    applyConfig(application, it)
                }
                AppMethodBeat.o(999)
            }

        })

        AppMethodBeat.o(1229)
    }

    fun loadCachedConfig(): ConfigBean? {
        AppMethodBeat.i(1231)

        // Missing keys take these defaults in seconds; for example, pt 25 becomes a ping timeout
        // of 25000 ms in applyConfig.
        val config = if (prefs != null) ConfigBean().apply {
            c = prefs!!.getBoolean("c", true)
            pt = prefs!!.getInt("pt", 25)
            pi = prefs!!.getInt("pi", 45)
            ht = prefs!!.getInt("ht", 25)
            ct = prefs!!.getInt("ct", 8)
            ei = prefs!!.getInt("ei", 180)
        } else null

        AppMethodBeat.o(1231)
        return config
    }

    fun saveConfig(config: ConfigBean) {
        AppMethodBeat.i(1232)

        if (prefs != null) {
            // commit writes synchronously, which is acceptable here because this runs on the io
            // thread that delivers onSuccess.
            val editor = prefs!!.edit()
            editor.putBoolean("c", config.c)
            editor.putInt("pt", config.pt)
            editor.putInt("pi", config.pi)
            editor.putInt("ht", config.ht)
            editor.putInt("ct", config.ct)
            editor.putInt("ei", config.ei)
            editor.commit()
        }

        AppMethodBeat.o(1232)
    }

    /**
     * Runs on every successful fetch and every cache fallback, so the callbacks and listeners set
     * below are replaced each time rather than added to.
     */
    fun applyConfig(application: Application?, config: ConfigBean) {
        AppMethodBeat.i(1230)

        Config.apply {
            setClose(config.c)
            // Config values arrive in seconds and are multiplied by 1000L, which gives
            // milliseconds as a Long; for example, pi 45 becomes 45000 ms.
            setPingTimeout(config.pt * 1000L)
            setPingInterval(config.pi * 1000L)
            setHandshakeTimeout(config.ht * 1000L)
            setConnectTimeout(config.ct * 1000L)
            setExceptionInterval(config.ei * 1000L)
            setBackgroundPingInterval(config.bpi * 1000L)
            setCbc(config.cbc)

            val info = AccountService.getInstance().findService(BaseUserInfo::class.java)
            // The device info JSON carries the device id, fixed numbers for the keys p and a, the
            // OS SDK level, the app version, the user's yppNo, the bundle id, the manufacturer and
            // model, and a nested object with the CPU hardware entry and memory in MB.
            val jsonObject = JSONObject().apply {
                put("d", SmAntiFraud.getDeviceId())
                put("p", 2)
                put("a", 100)
                put("sv", Build.VERSION.SDK_INT.toString())
                put("av", DeviceUtils.getAppVersion())
                put("u", info.yppNo)
                put("bd", DeviceUtils.getBundleId())

                val hardwareMap = SystemInfo.cpuInfo
                val memory = SystemInfo.memoryMb
                put("m", "${Build.MANUFACTURER} ${Build.MODEL}")
                put("e", JSONObject().apply {
                    put("cpu", hardwareMap["Hardware"])
                    put("memory", "${memory}MB")
                })
            }
            setDeviceInfo(jsonObject)
        }

        if (application != null) {
            NetworkHelper.setConnectivity(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        }
        NetworkHelper.setCallback { err, log ->

        }

        // Each exception triple becomes one Report.Data: the first value goes to time, the second
        // to key, and the throwable's message goes into details. The dispatcher's text form is
        // used as the tunnel type.
        NetworkHelper.setTripleCallback { dispatcher, exceptions ->
            AppMethodBeat.i(1088)
            try {
                val report = Report()
                val common = Report.Common()
                common.tunneltype = dispatcher.toString()
                report.common = common

                val datas = exceptions.map {
                    val data = Report.Data()
                    data.time = it.first
                    data.key = it.second
                    data.details = JSONObject().apply {
                        put("message", it.third.message)
                    }
                    data
                }.toTypedArray()

                report.data = datas

                // An empty exception list posts nothing, while the result of a non-empty report is
                // delivered on the main thread and otherwise ignored.
                if (datas.isNotEmpty()) {
                    ApiServiceManager.getInstance().obtainService<MercuryApi>(MercuryApi::class.java)
                        .report(report)
                        .compose(RxSchedulers.ioToMain<ResponseResult<Any>>())    // callback to UI
                        .subscribe(object : ResultSubscriber<Any>() {})
                }
            } catch (exception: Exception) {
            }
            AppMethodBeat.o(1088)
        }

        val tunnel = TunnelManager
        // After each successful handshake, the connect message is sent again using the current
        // UserManager values, but only when both uid and account id are non-empty; a null token is
        // sent as an empty string. Every status, including handshake success, is then forwarded to
        // MercuryDispatcher.
        tunnel.statusListener = { status ->
            AppMethodBeat.i(1135)
            if (status == TunnelStatus.HANDSHAKE_SUCCESS) {
                val accountId = UserManager.getInstance().accountId
                val accessToken = UserManager.getInstance().accessToken ?: ""
                Logger2.info(tag(), "networkStatusCallback accessToken:${if (accessToken.isEmpty()) "" else "***"}")
                if (!TextUtils.isEmpty(UserManager.getInstance().uid) && !TextUtils.isEmpty(accountId)) {
                    val uid = UserManager.getInstance().uid
                    TunnelManager.sendConnectMessage(
                        uid,
                        false,
                        100,
                        accountId,
                        accessToken)
                }
            }

            MercuryDispatcher.forwardStatus(status)
            AppMethodBeat.o(1135)
        }
        tunnel.messageListener = { msg ->
            AppMethodBeat.i(1181)
            MercuryDispatcher.forwardEvent(msg)
            AppMethodBeat.o(1181)
        }
        tunnel.bodyListener = { body ->
            AppMethodBeat.i(1195)
            if (body != null) {
                // Null bodies are dropped, and all other bodies are decoded as UTF-8 before they
                // are posted as JSON text.
                MercuryDispatcher.postJsonMessage(body.toString(Charsets.UTF_8))
            }
            AppMethodBeat.o(1195)
        }

        // When c is true the tunnel is stopped. Otherwise a running tunnel is reset before start,
        // so newly fetched settings restart an existing connection instead of leaving it as it
        // was.
        if (config.c) {
            tunnel.stop()
        } else {
            if (tunnel.running.get()) {
                tunnel.reset()
            }
            tunnel.start()
        }

        AppMethodBeat.o(1230)
    }


    /**
     * Retrofit-style service on the annotated host, with a GET endpoint that returns the tunnel
     * config and a POST endpoint that takes the exception report as its JSON body.
     */
    @Host("https://api.app.example")
    interface MercuryApi {
        @GET("msg/appkit/mercury/config")
        fun config(): Flowable<ResponseResult<ConfigBean>>

        @POST("mercury-report")
        fun report(@Body report: Report): Flowable<ResponseResult<Any>>
    }

}
