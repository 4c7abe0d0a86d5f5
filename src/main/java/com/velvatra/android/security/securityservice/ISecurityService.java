/*
 * Marker interface that types a security provider for ARouter lookup, with no members.
 */
package com.velvatra.android.security.securityservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISecurityService extends IProvider{
}
