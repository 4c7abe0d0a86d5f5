/*
 * Base activity that shows getLayoutId either directly or wrapped in a root view, where a state
 * layout hosts the content. onCreate runs a fixed sequence: status bar, content view, widgets,
 * intent arguments, saved state, data, then presenters. Most default hooks hand off to
 * PageHost.PageHelper. Each setContentView and addContentView overload picks the plain platform
 * path or the wrapped path from isToolbarShown and isStateLayoutForced. The activity tracks any
 * running action mode so it can finish it on pause, and it disposes its disposables on destroy.
 */
package com.velvatra.lux.base

import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.lux.widget.toolbar.LuxToolbar
import kotlin.jvm.JvmField
import app.ui.page.PageHost
import state.ViewStateProperty
import ui.util.StatusBarUtils

/**
 * @desc 基类Activity
 */
abstract class BaseActivity : AppCompatActivity(), PageHost {

    /**
     * A companion init runs once during class initialization, before any instance exists, so
     * vector drawables from resources work in every subclass.
     */
    companion object Marker {
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override var toolbar: LuxToolbar? = null
    override var stateLayout: StateLayout? = null
    /**
     * Set in onActionModeStarted and cleared in onActionModeFinished, so finishActionMode only
     * acts on the mode that is running now.
     */
    private var actionMode: ActionMode? = null
    /**
     * Exposed to Java as a plain field; because it uses the runtime class, it holds the subclass
     * name, not BaseActivity.
     */
    @JvmField
    val simpleName: String = javaClass.simpleName

    /**
     * 请在此管理将要和Activity进行生命周期同步的任务
     */
    override val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * The getter always returns false here, so unless a subclass overrides it the wrapped path
     * depends only on isStateLayoutForced; the setter stores nothing and only forwards to
     * updateTopMargin.
     */
    override var isToolbarShown: Boolean
        get() {
            return false
        }
        set(value) {
            PageHost.PageHelper.updateTopMargin(this, value)
        }

    override fun onActionModeFinished(mode: ActionMode?) {
        super.onActionModeFinished(mode)
        actionMode = null
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        super.onActionModeStarted(mode)
        actionMode = mode
    }

    abstract fun getLayoutId(): Int

    open fun initData() {
        PageHost.PageHelper.onStart(this)
    }

    open fun initArguments(bundle: Bundle) {
        PageHost.PageHelper.restoreState(this, bundle)
    }

    open fun initPresenters() {
        PageHost.PageHelper.onResume(this)
    }

    open fun detachPresenters() {
        PageHost.PageHelper.onStop(this)
    }

    open fun initWidgets() {
        PageHost.PageHelper.onCreate(this)
    }

    /**
     * Runs before setContentView in onCreate; the window goes translucent only when
     * isStateLayoutEnabled is true, and light mode is the default because isLightStatusBar returns
     * true.
     */
    open fun initStatusBar() {
        if (isStateLayoutEnabled()) {
            StatusBarUtils.setTranslucent(this)
        }
        if (isLightStatusBar()) {
            StatusBarUtils.setLightMode(this)
        } else {
            StatusBarUtils.setDarkMode(this)
        }
    }

    open fun isLightStatusBar(): Boolean {
        return true
    }

    open fun isStateLayoutEnabled(): Boolean = isToolbarShown

    open fun isStateLayoutForced() = PageHost.PageHelper.checkToolbarShown(this)

    /**
     * Empty hook, called after initArguments and before initData; savedInstanceState is null on a
     * first launch.
     */
    open fun onSavedState(savedInstanceState: Bundle?) {

    }

    open fun setLifecycleObserver(disposable: io.reactivex.disposables.Disposable?) {
        PageHost.PageHelper.bindDisposable(this, disposable)
    }

    /**
     * On the wrapped path createRootView must run first, since stateLayout is read after it; the
     * layout is inflated against stateLayout for its params but not attached, then registered as a
     * state and shown under the "CoreState" tag.
     */
    override fun setContentView(layoutResID: Int) {
        if (!isToolbarShown && !isStateLayoutForced()) {
            super.setContentView(layoutResID)
            return
        }
        val content = createRootView(layoutInflater, null)
        val contentView = layoutInflater.inflate(layoutResID, stateLayout, false)
        stateLayout?.addState(ViewStateProperty(contentView))
        stateLayout?.showState("CoreState")
        super.setContentView(content)
    }

    /**
     * A null view is ignored, so no content view is set at all.
     */
    override fun setContentView(view: View?) {
        if (view == null) {
            return
        }
        if (!isToolbarShown && !isStateLayoutForced()) {
            super.setContentView(view)
            return
        }
        val content = createRootView(layoutInflater, null)
        // Unlike the resource overload, this adds the view as a plain child and does not register
        // it as a state.
        stateLayout?.addView(view)
        super.setContentView(content)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) {
            return
        }
        if (!isToolbarShown && !isStateLayoutForced()) {
            super.setContentView(view, params)
            return
        }
        val content = createRootView(layoutInflater, null)
        stateLayout?.addView(view, params)
        super.setContentView(content)
    }

    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (!isToolbarShown && !isStateLayoutForced()) {
            super.addContentView(view, params)
            return
        }
        // With no state layout yet, this call builds and installs the root view, then adds view.
        if (stateLayout == null) {
            val content = createRootView(layoutInflater, null)
            stateLayout?.addView(view, params)
            super.setContentView(content)
            return
        }
        // Once a state layout exists, more content goes into it, not into the window root.
        stateLayout?.addView(view, params)
    }

    /**
     * Extras are read before any hook. The status bar is set up before content. initWidgets runs
     * after setContentView, so the layout's views exist by then. initArguments is skipped when the
     * intent has no extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        initStatusBar()
        setContentView(getLayoutId())
        initWidgets()
        if (bundle != null) {
            initArguments(bundle)
        }
        onSavedState(savedInstanceState)
        initData()
        initPresenters()
        detachPresenters()
    }

    override fun onBackPressed() {
        // When supportFragmentManager.isStateSaved() returns true the activity finishes. On Lollipop and
        // later finishAfterTransition lets exit transitions run. Otherwise default back handling
        // applies.
        if (supportFragmentManager.isStateSaved()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
            return
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every wrapped content path calls this with a null parent; subclasses can override it to
     * supply a different root.
     */
    open fun createRootView(inflater: LayoutInflater, group: ViewGroup?): ViewGroup {
        return PageHost.PageHelper.inflateContentView(this, inflater, group)
    }

    override fun onDestroy() {
        // dispose runs before super.onDestroy; after dispose, the CompositeDisposable disposes
        // anything added to it at once, not keeping it.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Finishing here stops a contextual action bar from outliving the foreground activity; it
        // does nothing when no mode is active.
        finishActionMode()
    }

    fun finishActionMode() {
        actionMode?.finish()
    }
}
