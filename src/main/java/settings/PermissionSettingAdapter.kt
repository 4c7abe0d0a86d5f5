/*
 * Binds permission rows in a list, each showing a title, a subtitle and an optional description.
 * Tapping the cell of a COMMON row routes through ARouter to the row's scheme. Tapping the cell of
 * any other row goes through handleItemClick, then requestPermission, then ensurePermissions,
 * which map the row key to Android permission strings and ask for them. A grant sets the row's
 * granted flag in the adapter data and redraws the list. The app details screen opens instead
 * after a permanent denial, or when the row is already granted, has no mapped permission, or the
 * device is below API 23; the activity given to the constructor supplies the context for all of
 * these steps.
 */
package settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.adapter.QuickViewHolder
import app.media2.OverlayPermission
import permission2.PermissionRequester
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import app.ui.res.BadgeResKeys
import app.ui.res.R
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.user.activity.PermissionSettingActivity
import com.velvatra.android.pt.user.net.response.PermissionSetting
import com.velvatra.lux.widget.cell.LuxBaseCell
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import ui.util.getStringById
import ui.util.setVisibleFlag

class PermissionSettingAdapter(activity: PermissionSettingActivity) : BaseQuickAdapter<PermissionSetting, QuickViewHolder>(R.layout.settings_permission_list_view_item) {
    /**
     * Used for the overlay request, the rationale checks, the package name and starting the
     * settings intent.
     */
    val activity: PermissionSettingActivity;

    init {
        AppMethodBeat.i(8371);
        this.activity = activity;
        AppMethodBeat.o(8371);
    }


    override fun convert(holder: QuickViewHolder, item: PermissionSetting?) {
        AppMethodBeat.i(8364);
        bindItem(holder, item as PermissionSetting?)
        AppMethodBeat.o(8364);
    }

    fun bindItem(holder: QuickViewHolder, item: PermissionSetting?) {
        AppMethodBeat.i(8363);
        if (item == null) {
            AppMethodBeat.o(8363);
            return;
        }
        // The layout must contain cell_btnText and tv_item_desc, because the later !! dereferences
        // throw NullPointerException if either view is missing.
        val luxCell: LuxBaseCell? = holder.getView(R.id.cell_btnText);
        luxCell?.setTitle(item.title);
        val itemDesc: TextView? = holder.getView(R.id.tv_item_desc);
        // COMMON rows get a fixed subtitle and their desc; other rows
        // show granted or denied and their desc.
        if (item.key == "COMMON") {
            luxCell?.let {
                luxCell.setSubTitle(getStringById(BadgeResKeys.commonSubtitle));
            }
            itemDesc?.text = item.desc;
        } else {
            luxCell!!.setSubTitle(if (item.granted) {
                getStringById(BadgeResKeys.grantedSubtitle);
            } else {
                getStringById(BadgeResKeys.deniedSubtitle);
            });
            itemDesc?.text = item.desc;
        }
        itemDesc?.let {
            // The description is hidden when it is null, empty or only whitespace, so a desc of "
            // " hides the view.
            itemDesc.setVisibleFlag(!item.desc.isNullOrBlank());
        }
        luxCell!!.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View?) {
                AppMethodBeat.i(8354);
                // TextUtils.equals accepts null, so a row with a null key takes the else branch
                // and ends in ensurePermissions with an empty array, which opens app details.
                if (TextUtils.equals(item.key, "COMMON")) {
                    if (!item.scheme.isNullOrEmpty()) {
                        ARouter.getInstance().build(item.scheme).navigation();
                    }
                } else {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so the grant callback later updates the row index current at click time.
                    handleItemClick(this@PermissionSettingAdapter, item, holder.adapterPosition);
                }
                AutoTrackerHelper.onViewClick(view);
                AppMethodBeat.o(8354);
            }
        })
        // Taps on the description only follow the row's scheme, whatever the key, and never
        // request a permission.
        itemDesc!!.setOnClickListener(PermissionItemClickListener(item))
        AppMethodBeat.o(8363);
    }

    class PermissionItemClickListener(private val item: PermissionSetting) : View.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(view: View?) {
            AppMethodBeat.i(8355);
            if (!item.scheme.isNullOrEmpty()) {
                ARouter.getInstance().build(item.scheme).navigation();
            }
            AutoTrackerHelper.onViewClick(view);
            AppMethodBeat.o(8355);
        }
    }

    fun openAppDetails() {
        AppMethodBeat.i(8369);
        try {
            // This action string is Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package:
            // URI points it at this app; if no activity can handle it, startActivity throws and a
            // toast is shown instead.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils2.showText(BadgeResKeys.openSettingsFailed);
            e.printStackTrace()
        }
        AppMethodBeat.o(8369);
    }

    private fun handleItemClick(adapter: PermissionSettingAdapter, item: PermissionSetting, pos: Int) {
        AppMethodBeat.i(8373);
        adapter.requestPermission(item, pos);
        AppMethodBeat.o(8373);
    }

    private fun requestPermission(item: PermissionSetting, pos: Int) {
        AppMethodBeat.i(8365);
        // Overlay rows skip ensurePermissions entirely, so their granted flag is never changed by
        // this adapter.
        if (item.key == "FLOATING_WINDOW") {
            OverlayPermission.requestOverlayPermission(activity);
            AppMethodBeat.o(8365);
            return;
        }
        // A null or unmapped key leaves this empty, and an empty array makes ensurePermissions
        // open app details.
        var permission: Array<String> = arrayOf();
        item.key?.let {
            permission = when (item.key) {
                "PHONE" -> {
                    arrayOf(Manifest.permission.READ_PHONE_STATE)
                }
                "CALL" -> {
                    arrayOf(Manifest.permission.CALL_PHONE)
                }
                "CAMERA" -> {
                    arrayOf(Manifest.permission.CAMERA)
                }
                "CALENDAR" -> {
                    // Both calendar permissions are requested together, but the rationale checks
                    // look only at the first entry, WRITE_CALENDAR.
                    arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                }
                "MICROPHONE" -> {
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                }
                "FILE" -> {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                "LOCATION" -> {
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                else -> {
                    arrayOf()
                }
            }
        }
        //prompt for permissions
        ensurePermissions(item, permission, pos);
        AppMethodBeat.o(8365);
    }

    private fun ensurePermissions(item: PermissionSetting, permission: Array<String>, pos: Int) {
        AppMethodBeat.i(8367);
        // Runtime permission requests exist only from API 23 on. An already granted CAMERA row,
        // for example, skips the request and opens app details, where the user can change the
        // setting.
        if (!item.granted && permission.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read before the request: when this is false here and still false after a denial, the
            // denial is treated as permanent. A first-time denial usually turns the rationale flag
            // to true, which skips the jump to settings.
            val isNegativeBtnNoAsk = !activity.shouldShowRequestPermissionRationale(permission[0]);
            PermissionRequester.requestPermissions(activity, "bxSetting", permission) {
                AppMethodBeat.i(8361);
                if (it) {
                    // On grant the item at the captured pos is flagged in place before
                    // notifyDataSetChanged() is called.
                    val settingItem: PermissionSetting = getData()[pos] as PermissionSetting;
                    settingItem.granted = true;
                    notifyDataSetChanged();
                } else if (isNegativeBtnNoAsk &&
                        !activity.shouldShowRequestPermissionRationale(permission[0])) {
                    //点击了拒绝并且勾选了不再提示,帮助用户跳转到权限设置页，进行权限开启
                    openAppDetails();
                }
                AppMethodBeat.o(8361);
            }
        } else {
            openAppDetails();
        }
        AppMethodBeat.o(8367);
    }
}
