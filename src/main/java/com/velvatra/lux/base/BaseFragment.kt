/*
 * Base fragment that inflates getLayoutId either directly or inside a root view whose state layout
 * switches between content, loading, empty and network-error pages. onCreate runs initWidgets and
 * initArguments, onViewCreated runs initData then initPresenters, and onActivityCreated, which
 * follows it, runs detachPresenters. The show helpers pick a named default state or a
 * caller-supplied state object. Tracker-annotated overrides report lifecycle and visibility
 * changes to AutoTrackerHelper, and disposables and cache are cleared with the view.
 */
package com.velvatra.lux.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velvatra.android.statemanager.StateLayout
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import kotlin.jvm.JvmOverloads
import app.ui.page.PageHost
import app.ui.state.StateProperty
import app.ui.state2.EmptyStatePage
import app.ui.state2.LoadingStatePage
import app.ui.state2.NetErrorStatePage
import app.tracker.AutoTrackerHelper

/**
 * 对fragment的封装
 * 处理请求返回后进行UI 的更改
 * 使用该类，可以使得UI 的更改有一定的规范
 */
abstract class BaseFragment : Fragment(), PageHost {

  override var toolbar: LuxToolbar? = null

  override var stateLayout: StateLayout? = null

  val simpleName: String = javaClass.simpleName

  /**
   * 请在此管理将要和Fragment进行生命周期同步的任务
   */

  override val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

  /**
   * The getter is computed by needsLoading on each read; the setter only forwards to
   * updateTopMargin.
   */
  override var isToolbarShown: Boolean
    get() = PageHost.PageHelper.needsLoading(this)
    set(value) {
      PageHost.PageHelper.updateTopMargin(this, value)
    }

  /**
   * Only clearCache touches this; while it is null, clearing does nothing.
   */
  private var cache: HashMap<*, *>? = null

    /**
     * 加载页面的layoutid
     */
    abstract fun getLayoutId(): Int

    /**
     * 前端在这里进行数据的获取
     */
    open fun initData() {
        PageHost.PageHelper.onStart(this)
    }

    /**
     * 获取参数
     *
     * @param bundle
     */
    open fun initArguments(bundle: Bundle) {
        PageHost.PageHelper.restoreState(this, bundle)
    }

    open fun initPresenters() {
        PageHost.PageHelper.onResume(this)
    }

    open fun detachPresenters() {
        PageHost.PageHelper.onStop(this)
    }

    /**
     * 初始view 和控件 或 数据
     */
    open fun initWidgets() {
        PageHost.PageHelper.onCreate(this)
    }

    open fun createRootView(inflater: LayoutInflater, group: ViewGroup?) = PageHost.PageHelper.inflateContentView(this, inflater,group)

    open fun isStateLayoutForced() = PageHost.PageHelper.checkToolbarShown(this)

    open fun setLifecycleObserver(disposable: io.reactivex.disposables.Disposable?) {
        PageHost.PageHelper.bindDisposable(this, disposable)
    }

    @JvmOverloads
    open fun showLoading(loadingMo: LoadingStatePage.LoadingState? = null) {
        if (loadingMo == null) {
            showStateByName("LuxLoadingState")
        } else {
            showState(loadingMo)
        }
    }

    @JvmOverloads
    open fun showEmpty(emptyMo: EmptyStatePage.EmptyState? = null) {
        if (emptyMo == null) {
            showStateByName("LuxEmptyState")
        } else {
            showState(emptyMo)
        }
    }

    @JvmOverloads
    open fun showError(netErrorMo: NetErrorStatePage.NetErrorState? = null) {
        if (netErrorMo == null) {
            showStateByName("LuxNetErrorState")
        } else {
            showState(netErrorMo)
        }
    }

    /**
     * "CoreState" is the tag onCreateView shows for the inflated layout, so showNormal() returns
     * to the page content.
     */
    @JvmOverloads
    open fun showNormal(stateProperty: StateProperty? = null) {
        if (stateProperty == null) {
            showStateByName("CoreState")
        } else {
            showState(stateProperty)
        }
    }

  open fun showState(stateProperty: StateProperty) {
    PageHost.PageHelper.setStateProperty(this, stateProperty)
  }

  /**
   * Unlike showState, this selects a state by its tag string.
   */
  open fun showStateByName(stateProperty: String) {
    PageHost.PageHelper.setStateTag(this, stateProperty)
  }

  @TrackerDataInstrumented
  override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is told before super.onCreate. initWidgets runs here, before onCreateView,
        // so the fragment's view does not exist yet.
        AutoTrackerHelper.trackFragmentCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val bundle = arguments
        initWidgets()
        if (bundle != null) {
            initArguments(bundle)
        }
    }

    /**
     * The wrapped path inflates with stateLayout as root, which attaches the layout to it, and
     * returns the root container, not the inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!isToolbarShown && !isStateLayoutForced()) {
            return inflater.inflate(getLayoutId(), container, false)
        }
        val content = createRootView(inflater, container)
        inflater.inflate(getLayoutId(), stateLayout)
        stateLayout?.showState("CoreState")
        return content
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        detachPresenters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initPresenters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposables and cache are released after super.onDestroyView. Other tracker hooks report after
        // super as well.
        disposables.clear()
        clearCache()
    }

    @TrackerDataInstrumented
    override fun onDestroy() {
        // Each tracker-annotated callback calls super first and reports to AutoTrackerHelper after
        // it.
        super.onDestroy()
        AutoTrackerHelper.trackFragmentDestroy(this)
    }

    @TrackerDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AutoTrackerHelper.trackOnHiddenChanged(this, hidden)
    }

    @TrackerDataInstrumented
    override fun onPause() {
        super.onPause()
        AutoTrackerHelper.trackFragmentPause(this)
    }

    @TrackerDataInstrumented
    override fun onResume() {
        super.onResume()
        AutoTrackerHelper.trackFragmentResume(this)
    }

    @TrackerDataInstrumented
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, visible)
    }

    open fun clearCache() {
        this.cache?.clear()
    }
}
