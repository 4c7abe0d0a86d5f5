/*
 * ARouter provider interface with a single no-argument autoLogin call.
 */
package com.velvatra.imservice;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 云信自动登录服务
 *
 */
public interface AutoLoginService extends IProvider {

    void autoLogin();

}
