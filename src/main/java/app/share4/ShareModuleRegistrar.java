/*
 * Registers the WeChat friends and timeline share component classes with the component registry
 * when this module's registerComponents is called.
 */
package app.share4;

import com.velvatra.android.share.wechat.WechatShareComponent;
import com.velvatra.android.share.wechat.WechatTimelineShareComponent;

import app.component.ComponentModule;
import app.component.ComponentRegistry;

/**
 * The WeChat share components: friends and timeline.
 */
public class ShareModuleRegistrar extends ComponentModule {

    @Override
    public void registerComponents(ComponentRegistry registry) {
        // The registry receives classes rather than instances.
        registry.register(WechatShareComponent.class);
        registry.register(WechatTimelineShareComponent.class);
    }
}
