/*
 * getClient returns the cached COS service for model.region. When none is cached, it builds one
 * from an HTTPS config for that region and a credential provider over the model's temporary keys.
 * The cache key is only the region, so a cached client keeps the credentials of the model that
 * created it. Callers pass forceRefresh to drop that entry and rebuild from the new model.
 */
package app.upload2;

import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.velvatra.fileupload.repository.model.UploadPreModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯云文件上传根据配置信息创建COS client，按地域缓存.
 */
public class CosClientFactory {

    /**
     * getClient fills this map and removes an entry from it when forceRefresh is set.
     */
    public static Map<String, CosXmlSimpleService> clientCache;

    static {
        AppMethodBeat.i(15455);
        clientCache = new HashMap<>();
        AppMethodBeat.o(15455);
    }

    public static CosXmlSimpleService getClient(Context context, UploadPreModel model,
                                                boolean forceRefresh) {
        AppMethodBeat.i(15452);
        if (forceRefresh) {
            // Removing the entry first makes the lookup below miss, so a new client built with
            // this model's credentials replaces the old one.
            clientCache.remove(model.region);
        }
        // A null region is a valid HashMap key, so it is cached like any other region.
        CosXmlSimpleService cosXmlSimpleService = clientCache.get(model.region);
        if (cosXmlSimpleService == null) {
            CosXmlServiceConfig configuration = createConfig(model.region);
            QCloudCredentialProvider credentialProvider = createCredentials(model);
            cosXmlSimpleService = new CosXmlSimpleService(context, configuration, credentialProvider);
            clientCache.put(model.region, cosXmlSimpleService);
        }
        AppMethodBeat.o(15452);
        return cosXmlSimpleService;
    }

    public static CosXmlServiceConfig createConfig(String region) {
        AppMethodBeat.i(15453);
        CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder()
                .setRegion(region) // 设置所属地域
                .setDebuggable(true)
                .isHttps(true) //使用 https 请求
                .builder();
        AppMethodBeat.o(15453);
        return configuration;
    }

    public static QCloudCredentialProvider createCredentials(UploadPreModel model) {
        AppMethodBeat.i(15454);
        // Each new client gets its own provider, which holds this model.
        TmpCredentialProvider tmpCredentialProvider = new TmpCredentialProvider(model);
        AppMethodBeat.o(15454);
        return tmpCredentialProvider;
    }

}
