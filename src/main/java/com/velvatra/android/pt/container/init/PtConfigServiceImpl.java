/*
 * Serves remote configuration values from a JSON object that is persisted in a key-value store and
 * cached in memory. init must run first, because it creates the store that getConfig and refresh
 * use. The typed getters all go through getConfig, which parses the saved JSON string once and
 * keeps the result. refresh fetches new JSON, saves it, replaces the cached object, and applies
 * some of its entries to image and start-up settings.
 */
package com.velvatra.android.pt.container.init;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.configservice.IConfigService;

import app.configstore.ConfigStore;

import app.store.KeyValueStore;

import io.reactivex.Flowable;

import app.api.ChatRepository;

import app.imagewhitelist.ImageWhiteList;

import app.imagequality.ImageQualityReporter;

@Route(path = "/config/service")
public class PtConfigServiceImpl implements IConfigService{

    /**
     * Created by init and null until then.
     */
    public ConfigStore configStore;
    /**
     * Filled lazily by getConfig and replaced by each successful refresh; it stays null while
     * nothing is stored.
     */
    public JSONObject config;

    @Override
    public void init(Context context) {
        AppMethodBeat.i(22866);
        configStore = new KeyValueStore("bixin_config_center");
        AppMethodBeat.o(22866);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        AppMethodBeat.i(22869);
        // Any failure is caught and leaves the default. That includes a missing store, or a key
        // mapped to JSON null, where unboxing the null Boolean throws.
        boolean result = defaultValue;
        try {
            JSONObject config = getConfig();
            if (config != null && config.containsKey(key)) {
                result = config.getBoolean(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        AppMethodBeat.o(22869);
        return result;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        AppMethodBeat.i(22867);
        int result = defaultValue;
        try {
            JSONObject config = getConfig();
            if (config != null && config.containsKey(key)) {
                // getIntValue yields 0 rather than the default when the key is present but null.
                result = config.getIntValue(key);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        AppMethodBeat.o(22867);
        return result;
    }

    @Override
    public String getString(String key, String defaultValue) {
        AppMethodBeat.i(22868);
        String result = defaultValue;
        try {
            JSONObject config = getConfig();
            if (config != null && config.containsKey(key)) {
                // Unlike the other getters, a key present with a null value returns null here, not
                // the default.
                result = config.getString(key);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        AppMethodBeat.o(22868);
        return result;
    }

    public JSONObject getConfig() {
        AppMethodBeat.i(22873);
        // Once parsed, the cached object is returned without rereading the store, so only refresh
        // replaces it.
        if (config != null) {
            AppMethodBeat.o(22873);
            return config;
        }

        String configString = configStore.getString("bixin_config", "");
        // An empty or missing stored string leaves config null, so the store is read again on the
        // next call.
        if (!TextUtils.isEmpty(configString)) {
            config = JSON.parseObject(configString);
        }
        AppMethodBeat.o(22873);
        return config;
    }

    @Override
    public void refresh() {
        AppMethodBeat.i(22875);
        Flowable<ResponseResult<JSONObject>> observable = ChatRepository.fetchJsonInfo();
        // With no request to subscribe to, the current config stays as it is.
        if (observable == null) {
            AppMethodBeat.o(22875);
            return;
        }
        observable.subscribe(new ResultSubscriber<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                AppMethodBeat.i(22865);
                handleConfig(jsonObject);
                AppMethodBeat.o(22865);
            }

            private void handleConfig(JSONObject jsonObject) {
                AppMethodBeat.i(22864);
                // A null payload changes neither the store nor the cached object.
                if(jsonObject != null) {
                    // Saved as a string under the same key getConfig reads, then set as the
                    // in-memory copy.
                    configStore.put("bixin_config", jsonObject.toJSONString());
                    config = jsonObject;

                    // 图片白名单
                    if(jsonObject.containsKey("imageWhiteList")) {
                        String imageWhiteListStr = jsonObject.getString("imageWhiteList");
                        if(!TextUtils.isEmpty(imageWhiteListStr)) {
                            // The comma-separated value is split into entries, so "a,b" becomes
                            // ["a","b"]. An empty string leaves the current list untouched.
                            ImageWhiteList.update(imageWhiteListStr.split(","));
                        }
                    }

                    // 图片上报质量规则
                    if(jsonObject.containsKey("imageQualityReportRule")) {
                        String qualityRuleStr = jsonObject.getString("imageQualityReportRule");
                        if(!TextUtils.isEmpty(qualityRuleStr)) {
                            ImageQualityReporter.setRule(qualityRuleStr);
                        }
                    }

                    // 冷启动是否使用异步初始化style
                    if (jsonObject.containsKey("ColdLanchUseAsyncInitStyle")) {
                        int style = jsonObject.getIntValue("ColdLanchUseAsyncInitStyle");
                        // Stored under its own key. When the response lacks it, the else branch
                        // overwrites any earlier stored value.
                        configStore.put("ColdLanchUseAsyncInitStyle", style);
                    } else {
                        // default is -1
                        configStore.put("ColdLanchUseAsyncInitStyle", -1);
                    }
                }
                AppMethodBeat.o(22864);
            }
        });
        AppMethodBeat.o(22875);
    }
}
