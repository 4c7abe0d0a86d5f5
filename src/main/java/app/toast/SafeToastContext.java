/*
 * Stands in for a toast view's context so that the window manager behind it catches failures from
 * addView instead of letting them escape. getApplicationContext wraps the base application context
 * in a SafeWindowContext. For the window service, that wrapper's getSystemService returns a
 * SafeWindowManager, and for any other name it defers to the normal lookup. SafeWindowManager
 * forwards each call to the real manager. In addView, though, it catches BadTokenException and
 * passes the stored toast to badTokenListener if one is set, and it drops any other Throwable.
 */
package app.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

public final class SafeToastContext extends ContextWrapper {

        /**
         * Stays null unless assigned elsewhere; while it is null, a bad token in addView is
         * swallowed with no callback.
         */
        @Nullable
        public ToastBadTokenListener badTokenListener;
        @NonNull
        public Toast toast;

        public SafeToastContext(@NonNull Context base, @NonNull Toast toast) {
                super(base);
                this.toast = toast;
        }

        @Override
        public Context getApplicationContext() {
                AppMethodBeat.i(22174);
                // Only this lookup is overridden, so other calls on this context still reach the
                // base context directly; a new wrapper is built on each call.
                SafeWindowContext safeWindowContext = new SafeWindowContext(getBaseContext().getApplicationContext());
                AppMethodBeat.o(22174);
                return safeWindowContext;
        }

        public final class SafeWindowManager implements WindowManager {

                @NonNull
                public final WindowManager base;
                
                public SafeWindowManager(@NonNull WindowManager base) {
                        this.base = base;
                }
                
                @Override
                public void addView(View view,
                                    ViewGroup.LayoutParams params) {
                        AppMethodBeat.i(22171);
                        try {
                                base.addView(view, params);
                        } catch (WindowManager.BadTokenException e) {
                                // The inner classes are non-static and read the listener here at
                                // call time, so a listener set after construction still takes
                                // effect for later addView calls.
                                if (badTokenListener != null) {
                                        badTokenListener.onBadToken(toast);
                                }
                        } catch (Throwable throwable) {
                                // No op.
                        }
                        AppMethodBeat.o(22171);
                }

                @Override
                public Display getDefaultDisplay() {
                        AppMethodBeat.i(22169);
                        Display display = base.getDefaultDisplay();
                        AppMethodBeat.o(22169);
                        return display;
                }

                @Override
                public void removeViewImmediate(View view) {
                        AppMethodBeat.i(22170);
                        // Removal and layout updates are not wrapped in a try, so any exception
                        // from the real manager reaches the caller.
                        base.removeViewImmediate(view);
                        AppMethodBeat.o(22170);
                }

                @Override
                public void updateViewLayout(View view,
                                             ViewGroup.LayoutParams params) {
                        AppMethodBeat.i(22172);
                        base.updateViewLayout(view, params);
                        AppMethodBeat.o(22172);
                }

                @Override
                public void removeView(View view) {
                        AppMethodBeat.i(22173);
                        base.removeView(view);
                        AppMethodBeat.o(22173);
                }

                /**
                 * These two methods carry no tracing calls and only forward to the real manager.
                 */
                public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
                        base.requestAppKeyboardShortcuts(receiver, deviceId);
                }

                public android.graphics.Region getCurrentImeTouchRegion() {
                        return base.getCurrentImeTouchRegion();
                }
        }

        public final class SafeWindowContext extends ContextWrapper {
                
                public SafeWindowContext(@NonNull Context base) {
                        super(base);
                }

                @Override
                public Object getSystemService(@NonNull String name) {
                        AppMethodBeat.i(22168);
                        if (Context.WINDOW_SERVICE.equals(name)) {
                                // The real window manager comes from the base context and is
                                // wrapped on each lookup, so callers never get the unwrapped
                                // instance through this context.
                                WindowManager base = (WindowManager) getBaseContext().getSystemService(name);
                                WindowManager windowManager = new SafeWindowManager(base);
                                AppMethodBeat.o(22168);
                                return windowManager;
                        } else {
                                Object systemService = super.getSystemService(name);
                                AppMethodBeat.o(22168);
                                return systemService;
                        }
                }
        }
}
