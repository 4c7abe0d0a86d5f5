/*
 * Security provider whose constructor looks up an ISecurityService implementation through ARouter
 * and keeps it in service; its init hook does nothing.
 */
package com.velvatra.android.security.securityservice;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

public class SecurityService implements ISecurityService {

    public ISecurityService service;

    private SecurityService() {
        AppMethodBeat.i(12228);
        service = ARouter.getInstance().navigation(ISecurityService.class);
        AppMethodBeat.o(12228);
    }

    @Override
    public void init(Context context) {

    }
}
