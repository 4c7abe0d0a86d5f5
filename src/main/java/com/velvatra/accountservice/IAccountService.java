/*
 * Contract for account operations, which AccountService implements by forwarding to another
 * implementation looked up through ARouter. Extending IProvider lets ARouter hand out an
 * implementation by this interface type; login and refresh take an untyped Object parameter.
 */
package com.velvatra.accountservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAccountService extends IProvider {

    /**
     * 查找 Service
     */
    public abstract <T> T findService(Class<? extends T> serviceClass);

    /**
     * 携带参数登录
     */
    public abstract void login(Object parameters, LoginType loginType);

    /**
     * 退出登录
     */
    public abstract void logout();

    /**
     * 刷新用户个人信息
     */
    public abstract void refresh(Object parameters);

    /**
     * 判断是否登录
     */
    public abstract boolean isLogin();

    /**
     * 获取 token
     */
    public abstract String getToken();

    /**
     * 获取 userId
     */
    public abstract String getUserId();

    /**
     * 释放资源
     */
    public abstract void release();

}
