/*
 * Screen listing the permission entries returned by UserRepository, each marked with whether the
 * app currently holds the matching system permission. initPresenters sets up the list and the
 * empty state, then starts the request. The success callback drops entries that fail
 * isPermissionValid and rebuilds each remaining one with a grant flag from checkPermissionKey.
 * onResume reruns checkPermissionKey over the adapter's current items, so grants changed while the
 * screen was hidden show up on return. Both lazy helpers are built on first use and tied to this
 * activity.
 */
package com.velvatra.android.pt.user.activity

import android.Manifest
import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.OverlayPermission
import app.ui.res.BadgeResKeys
import app.ui.res.LayoutIds
import app.ui.res.ViewIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.user.net.response.PermissionSetting
import com.velvatra.android.statemanager.StateLayout
import permission.PermissionRequester
import settings.PermissionSettingAdapter
import state.EmptyStateView
import toolbar.enableLeftBack
import ui.util.getStringById
import user.UserRepository

/**
 * <p>
 * 权限设置
 */
@Route(path = "/user/permission")
class PermissionSettingActivity : PtBaseActivity() {

    /**
     * Created on the first getPermissionManager call and bound to this activity; only
     * checkPermissionKey uses it.
     */
    private val permissionManager: Lazy<PermissionRequester> = lazy {
        val requester = PermissionRequester(this)
        requester
    }
    /**
     * Created on the first getAdapter call. The same instance backs the RecyclerView, receives the
     * loaded list and is read again in onResume.
     */
    private val permissionAdapter: Lazy<PermissionSettingAdapter> = lazy {
        val adapter = PermissionSettingAdapter(this)
        adapter
    }

    override fun initPresenters() {
        AppMethodBeat.i(8192)
        super.initPresenters()
        // The empty state is registered before the request starts because both failure callbacks
        // switch the layout to a state by name.
        findViewById<StateLayout>(ViewIds.stateLayout).addState(EmptyStateView())
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = getAdapter()
        loadPermissionSettings()
        AppMethodBeat.o(8192)
    }

    @SuppressLint("CheckResult")
    private fun loadPermissionSettings() {
        AppMethodBeat.i(8193)
        UserRepository.getPrivilegeSettings()
            .subscribeWith(object :
                ResultSubscriber<List<PermissionSetting>>() {
                override fun onSuccesses(model: List<PermissionSetting>?) {
                    AppMethodBeat.i(8177)
                    super.onSuccesses(model)
                    // A null model leaves list null, and that null is passed to setNewData. Each
                    // kept entry is copied with granted taken from the local check, not from the
                    // response. For example, key "CALENDAR" becomes true only if both calendar
                    // permissions are held.
                    val list = model?.filterNotNull()
                        ?.filter { setting -> setting.isPermissionValid(setting.key) }
                        ?.map { setting ->
                            PermissionSetting(
                                setting.title, setting.desc, setting.key,
                                setting.scheme, checkPermissionKey(setting.key)
                            )
                        }
                    getAdapter().setNewData(list)
                    AppMethodBeat.o(8177)
                }

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(8179)
                    super.onError(e)
                    findViewById<StateLayout>(ViewIds.stateLayout).showState("LuxEmptyState")
                    AppMethodBeat.o(8179)
                }

                override fun onFailure(code: String?, msg: String?) {
                    AppMethodBeat.i(8180)
                    super.onFailure(code, msg)
                    findViewById<StateLayout>(ViewIds.stateLayout).showState("LuxEmptyState")
                    AppMethodBeat.o(8180)
                }

            })
        AppMethodBeat.o(8193)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Maps a server key to a local grant check, and a null or unknown key yields false. Most keys
     * test one runtime permission, "CALENDAR" needs both write and read, and "FLOATING_WINDOW"
     * asks OverlayPermission instead.
     */
    private fun checkPermissionKey(key: String?): Boolean {
        AppMethodBeat.i(8194)
        val granted = when (key) {
            "MICROPHONE" -> getPermissionManager().isGranted(Manifest.permission.RECORD_AUDIO)
            "CALL" -> getPermissionManager().isGranted(Manifest.permission.CALL_PHONE)
            "CAMERA" -> getPermissionManager().isGranted(Manifest.permission.CAMERA)
            "FILE" -> getPermissionManager().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            "LOCATION" -> getPermissionManager().isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            "PHONE" -> getPermissionManager().isGranted(Manifest.permission.READ_PHONE_STATE)
            "FLOATING_WINDOW" -> OverlayPermission.canDrawOverlays()
            "CALENDAR" ->
                (getPermissionManager().isGranted(Manifest.permission.WRITE_CALENDAR)
                        && getPermissionManager().isGranted(Manifest.permission.READ_CALENDAR))
            else -> false
        }
        AppMethodBeat.o(8194)
        return granted
    }

    override fun onResume() {
        AppMethodBeat.i(8195)
        super.onResume()
        val data = getAdapter().getData()
        // There is nothing to refresh while the list is empty, for example before the first
        // response arrives. Items are updated in place and the whole list is redrawn once.
        if (data.isNotEmpty()) {
            for (permissionSetting in data) {
                permissionSetting.granted = checkPermissionKey(permissionSetting.key)
            }
            getAdapter().notifyDataSetChanged()
        }
        AppMethodBeat.o(8195)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activityPermissionSetting
    }

    override fun initData() {
        AppMethodBeat.i(8191)
        super.initData()
        toolbar?.run {
            enableLeftBack(this@PermissionSettingActivity)
            setTitle(getStringById(BadgeResKeys.permissionSettingTitle))
        }
        AppMethodBeat.o(8191)
    }

    /**
     * The getter always returns true whatever value is set; the setter still forwards the value to
     * the base class.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    private fun getAdapter() = permissionAdapter.value

    private fun getPermissionManager() = permissionManager.value
}
