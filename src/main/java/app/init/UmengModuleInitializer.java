package app.init;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import startup.InitModule;

/**
 * Start-up module of Umeng analytics (MobclickAgent in MainActivity), in the main process. The app
 * key and channel come from the manifest's UMENG_APPKEY and UMENG_CHANNEL meta-data.
 */
public class UmengModuleInitializer extends InitModule {

    @Override
    public String tag() {
        return "UmengInit";
    }

    @Override
    public boolean shouldInit(Application application, String str) {
        return application.getPackageName().equals(str);
    }

    @Override
    public void init(Application application) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
