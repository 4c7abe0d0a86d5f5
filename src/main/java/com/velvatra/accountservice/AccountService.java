/*
 * Singleton account front that forwards calls to an IAccountService found through ARouter and
 * tells registered AccountListener objects about logins, logouts and refreshes. Listener changes
 * and notifications are posted as messages to a Handler on the main looper, so they run on the
 * main thread in the order they were posted. Each notification is posted only after the delegate
 * call returns.
 */
package com.velvatra.accountservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import account.AccountListener;

import java.util.HashSet;
import java.util.Iterator;

public class AccountService implements IAccountService {

    /**
     * The instance is created when InstanceHolder is first loaded; its static block runs once, so
     * every call returns the same object.
     */
    public static AccountService getInstance() {
        AppMethodBeat.i(10134);
        AccountService instance = InstanceHolder.getInstance();
        AppMethodBeat.o(10134);
        return instance;
    }

    // Dispatches account events to the listeners on the main thread
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        // Codes: 1 login with the LoginType in obj, 2 logout, 3 refresh, 4 add the listener in
        // obj, 5 remove it. Because adds also go through this queue, a listener that registers
        // another during a callback does not change the set mid-iteration.
        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(10031);
            switch (msg.what) {
                case 1: {
                    Iterator<AccountListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onLogin(AccountService.this, (LoginType) msg.obj);
                    }
                    break;
                }
                case 2: {
                    Iterator<AccountListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onLogout(AccountService.this);
                    }
                    break;
                }
                case 3: {
                    Iterator<AccountListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onRefresh(AccountService.this);
                    }
                    break;
                }
                case 4: {
                    // HashSet drops duplicates, so registering a listener twice still gives one
                    // callback per event.
                    listeners.add((AccountListener) msg.obj);
                    break;
                }
                case 5: {
                    // Removing a listener that is not in the set does nothing.
                    listeners.remove(msg.obj);
                    break;
                }
            }
            AppMethodBeat.o(10031);
        }

    };
    /**
     * HashSet has no defined order, so listeners are notified in no fixed order.
     */
    public HashSet<AccountListener> listeners;

    public final IAccountService delegate;

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T findService(Class<? extends T> serviceClass) {
        AppMethodBeat.i(10148);
        T t = delegate.findService(serviceClass);
        AppMethodBeat.o(10148);
        return t;
    }

    @Override
    public String getToken() {
        AppMethodBeat.i(10147);
        String token = delegate.getToken();
        AppMethodBeat.o(10147);
        return token;
    }

    @Override
    public void login(Object activity, LoginType loginType) {
        AppMethodBeat.i(10139);
        delegate.login(activity, loginType);
        // Listeners receive the same LoginType that was passed to the delegate.
        Message.obtain(handler, 1, loginType).sendToTarget();
        AppMethodBeat.o(10139);
    }

    @Override
    public void refresh(Object activity) {
        AppMethodBeat.i(10143);
        delegate.refresh(activity);
        // The activity is not passed on; listeners only get onRefresh with this service.
        Message.obtain(handler, 3).sendToTarget();
        AppMethodBeat.o(10143);
    }

    @Override
    public String getUserId() {
        AppMethodBeat.i(10145);
        String userId = delegate.getUserId();
        AppMethodBeat.o(10145);
        return userId;
    }

    public void registerListener(AccountListener listener) {
        AppMethodBeat.i(10151);
        // Queued rather than added at once, so a listener registered just before login on the same
        // thread is in the set when the login message is handled.
        Message.obtain(handler, 4, listener).sendToTarget();
        AppMethodBeat.o(10151);
    }

    @Override
    public void release() {
        AppMethodBeat.i(10138);
        delegate.release();
        AppMethodBeat.o(10138);
    }

    @Override
    public void logout() {
        AppMethodBeat.i(10142);
        delegate.logout();
        Message.obtain(handler, 2).sendToTarget();
        AppMethodBeat.o(10142);
    }

    @Override
    public boolean isLogin() {
        AppMethodBeat.i(10137);
        boolean isLogin = delegate.isLogin();
        AppMethodBeat.o(10137);
        return isLogin;
    }


    // 初始化
    private AccountService() {
        AppMethodBeat.i(10133);
        listeners = new HashSet<AccountListener>();
        // ARouter looks up the provider registered for the IAccountService interface; this runs
        // once, inside InstanceHolder's static block.
        delegate = ARouter.getInstance().navigation(IAccountService.class);
        AppMethodBeat.o(10133);
    }

    public static class InstanceHolder {

        public static AccountService instance;

        static {
            AppMethodBeat.i(10076);
            instance = new AccountService();
            AppMethodBeat.o(10076);
        }

        public static AccountService getInstance() {
            return instance;
        }
    }
}
