/*
 * Registers the QQ share component and the QZone share component with the given registry when
 * registerComponents is called.
 */
package app.share3;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.share.qq.QQShareComponent;
import com.velvatra.android.share.qq.QQZoneShareComponent;

import app.component.ComponentModule;
import app.component.ComponentRegistry;

public class QqShareModule extends ComponentModule {

    @Override
    public void registerComponents(ComponentRegistry registry) {
        AppMethodBeat.i(20891);
        registry.register(QQShareComponent.class);
        registry.register(QQZoneShareComponent.class);
        AppMethodBeat.o(20891);
    }
}
