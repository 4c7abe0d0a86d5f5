/*
 * Provides a screen for submitting a monkey test request. It shows the app id from
 * EnvironmentService, fills in the device's local IPv4 address on a button press, and on commit
 * posts target time, ip, appid and tester as a form to a fixed HTTP server through Retrofit. The
 * OkHttp client, Retrofit instance and API proxy are instance fields built with the activity.
 * Replies and failures come back in a callback and are shown as long toasts on the UI thread.
 */
package com.velvatra.debug.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.qcloud.core.http.HttpLoggingInterceptor;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.lux.base.BaseActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.layout.IdRes2;
import app.layout.LayoutRes2;

@Route(path = "/monkey/entry")
public class MonkeyActivity extends BaseActivity {
    @Override
    public void initPresenters() {
        super.initPresenters();
        // These views are captured by the click lambdas below, so each click reads the text they
        // hold at that moment rather than at setup.
        TextView appid = (TextView) findViewById(IdRes2.app_id);
        appid.setText(EnvironmentService.getInstance().getAppId());
        TextView ip = (TextView) findViewById(IdRes2.ip);
        EditText targetTime = (EditText) findViewById(IdRes2.target_time);
        EditText tester = (EditText) findViewById(IdRes2.tester);
        findViewById(IdRes2.ip_btn).setOnClickListener(v -> ip.setText(getLocalIp(true)));
        findViewById(IdRes2.commit_btn).setOnClickListener(v -> requestMonkey(targetTime, ip, appid, tester, v));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_monkey_debug;
    }


    //获取本机ip地址
    public static String getLocalIp(boolean useIPv4) {
        // Walks every interface and each of its addresses in enumeration order and returns the
        // first non-loopback one of the wanted family, judging IPv4 by the lack of a colon. An
        // IPv6 result loses its zone suffix and is upper-cased, so "fe80::1%wlan0" becomes
        // "FE80::1".
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Empty when no address matches or when any exception is thrown during the lookup.
        return "";
    }

    /**
     * The logging interceptor sees every request and response made through this client.
     */
    public final OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new HttpLoggingInterceptor()).build();

    /**
     * The Gson converter lets the reply body be read as a plain Object, which Gson builds as a Map
     * for a JSON object.
     */
    public final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://203.0.113.10:8000/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();

    /**
     * Retrofit generates the MonkeyApi implementation, so every call goes to the base URL above.
     */
    public final MonkeyApi monkeyApi = retrofit.create(MonkeyApi.class);

    private void requestMonkey(EditText targetTime, TextView ip, TextView appid, EditText tester, View v) {
        // Only the target time is trimmed; ip, appid and tester are sent exactly as shown.
        Call<Object> response = monkeyApi.submitMonkey(targetTime.getText().toString().trim(),
                ip.getText().toString(), appid.getText().toString(), tester.getText().toString());
        //请求
        response.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull
                                           Call<Object> call, @NonNull Response<Object> response) {
                System.out.println();
                if (response.body() != null) {
                    // Casting relies on the reply being a JSON object; a toast appears only when
                    // it has a "msg" key, so a reply without one shows nothing.
                    Object msg = ((Map<String, Object>) response.body()).get("msg");
                    if (msg != null) {
                        runOnUiThread(() -> showMessage(msg));
                    }
                } else {
                    // A null body, as with a non-2xx reply, shows the HTTP status message instead.
                    runOnUiThread(() -> showError(response));
                }
            }

            private void showMessage(Object msg) {
                Toast.makeText(getBaseContext(), msg.toString(), Toast.LENGTH_LONG).show();
            }

            private void showError(Response response) {
                Toast.makeText(getBaseContext(), response.message(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(@NonNull
                                          Call<Object> call, @NonNull Throwable t) {
                // Network failures show the exception text to the user.
                System.out.println();
                // showMessage calls toString on the throwable, so the toast shows its class and
                // message.
                runOnUiThread(() -> showMessage(t));
            }
        });
    }

    public interface MonkeyApi {
        /**
         * The relative path is joined to the base URL, and FormUrlEncoded sends the four fields as
         * a form body.
         */
        @POST("monkey_web/android/main")
        @FormUrlEncoded
        Call<Object> submitMonkey(@Field("target_time") String target_time, @Field("ip") String ip, @Field("appid") String appid, @Field("tester") String testers);
    }

}
