package app.plugin;

import com.velvatra.sona.plugin.anotation.SonaPluginAnnotation;
import com.velvatra.sona.plugin.entity.PluginEnum;

import bean.ParamsBean;
import component.ComponentListener;

/**
 * 请使用接口创建插件
 */
@SonaPluginAnnotation(PluginEnum.CONNECT)
public interface ConnectPlugin
        extends PluginCallback<ParamsBean, ComponentListener> {
}
