/*
 * All seven callbacks already have empty bodies, so a subclass can override any subset of them. An
 * instance is put to use by passing it to Application.registerActivityLifecycleCallbacks.
 */
package app.preload

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Lifecycle callbacks that do nothing; override only the events you need. */
open class ActivityCallbackAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    /**
     * outState is non-null here, matching the platform signature, so an override must keep it
     * non-null.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
