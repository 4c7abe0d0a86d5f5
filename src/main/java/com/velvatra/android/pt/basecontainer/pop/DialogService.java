package com.velvatra.android.pt.basecontainer.pop;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;

/**
 * The request passed to sendAction carries a nullable scene id and index key, so either may be missing.
 */
public interface DialogService extends IProvider {

    /**
     * 投放pop到页面层
     *
     * @param popScene     pop的弹层模式
     * @param popDialog    pop弹层弹出
     */
    void showPop(PopScene popScene, PopState popDialog);


    /**
     * pop规则结束
     *
     * @param actionRequest 具体的请求结果
     */
    void sendAction(PopActionRequest actionRequest);

}
