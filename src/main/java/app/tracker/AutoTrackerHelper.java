package app.tracker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import tracker.Tracker;
import tracker.TrackerLog;

import java.util.HashMap;
import java.util.List;

public class AutoTrackerHelper {
    /**
     * This maps a canonical class name to a module name. getPageName reads it to build
     * "module:SimpleName" page names.
     */
    public static HashMap<String, String> moduleByClass = new HashMap<>();

    /**
     * This accepts any object so callers need no cast. Anything that is not a Fragment is ignored.
     * savedInstanceState is not used.
     */
    public static void trackFragmentCreate(Object obj, Bundle savedInstanceState) {
        try {
            if (!(obj instanceof Fragment)) {
                return;
            }
            // registerPage here pairs with unregisterPage in trackFragmentDestroy.
            Tracker.getInstance().registerPage(obj);
            TrackerLog.logVerbose("AutoTrackerHelper", " onFragmentCreate " + obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keys are canonical class names. Registering the same name again replaces the earlier module,
     * so the last call wins.
     */
    public static void registerModule(String classPath, String module) {
        moduleByClass.put(classPath, module);
    }

    /**
     * This is the single point where a page view is recorded. The resume, visibility, hidden and
     * child-walk paths all end up here.
     */
    public static void trackFragmentAppViewScreen(Fragment fragment) {
        try {
            Tracker.getInstance().trackPageView(fragment);
            TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentAppViewScreen " + fragment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackFragmentDestroy(Object obj) {
        try {
            if (!(obj instanceof Fragment)) {
                return;
            }
            Tracker.getInstance().unregisterPage(obj);
            TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentDestroy " + obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Objects that are not Fragments are ignored. The refer page is updated only when getUserVisibleHint() is
     * true.
     */
    public static void trackFragmentPause(Object obj) {
        try {
            if (!(obj instanceof Fragment)) {
                return;
            }
            Fragment fragment = (Fragment) obj;
            if (fragment.getUserVisibleHint()) {
                Tracker.getInstance().updateReferPage(fragment);
                TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentPause " + obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void trackFragmentResume(Object obj) {
        try {
            if (!(obj instanceof Fragment)) {
                return;
            }
            Fragment fragment = (Fragment) obj;
            // A direct view is counted only when isHidden() is false and getUserVisibleHint() is true. A nested fragment
            // also needs its parent's getUserVisibleHint() to be true. Otherwise nothing is tracked and nothing is
            // logged.
            boolean trackDirect = !fragment.isHidden() && fragment.getUserVisibleHint();
            Fragment parent = fragment.getParentFragment();
            if (parent != null) {
                if (trackDirect && parent.getUserVisibleHint()) {
                    trackFragmentAppViewScreen(fragment);
                    TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentResume " + obj);
                }
            } else {
                if (trackDirect) {
                    trackFragmentAppViewScreen(fragment);
                    TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentResume " + obj);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This has no try/catch of its own. trackFragmentAppViewScreen catches its own exceptions, but
     * an exception from updateReferPage or from the child walk reaches the caller.
     */
    public static void trackFragmentSetUserVisibleHint(Object obj, boolean isVisibleToUser) {
        if (!(obj instanceof Fragment)) {
            return;
        }
        Fragment fragment = (Fragment) obj;
        TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentSetUserVisibleHint " + obj);
        // Becoming visible counts a page view only when isResumed() is true and isHidden() is false. In that
        // case the visible children are walked too, because they get no separate callback here.
        if (isVisibleToUser) {
            if (!fragment.isResumed()) {
                return;
            }
            if (!fragment.isHidden()) {
                trackFragmentAppViewScreen(fragment);
                trackVisibleChildFragments(fragment);
            }
        } else {
            // The same " trackFragmentPause " label is logged here as in trackFragmentPause. Log
            // lines from the two paths cannot be told apart.
            if (fragment.isResumed()) {
                Tracker.getInstance().updateReferPage(fragment);
                TrackerLog.logVerbose("AutoTrackerHelper", " trackFragmentPause " + obj);
            }
        }
    }

    /**
     * Only the change to not hidden is tracked, and only if isResumed() and getUserVisibleHint() both hold. Becoming
     * hidden records nothing here.
     */
    public static void trackOnHiddenChanged(Object obj, boolean hidden) {
        if (!(obj instanceof Fragment)) {
            return;
        }
        Fragment fragment = (Fragment) obj;
        TrackerLog.logVerbose("AutoTrackerHelper", " trackOnHiddenChanged " + obj + " hidden " + hidden);
        // This also has no try/catch. Only the page-view call inside it is guarded.
        if (!hidden && fragment.isResumed() && fragment.getUserVisibleHint()) {
            trackFragmentAppViewScreen(fragment);
        }
    }

    /**
     * A null object gives "", so callers always get a non-null string back.
     */
    public static String getPageName(Object object) {
        if (object == null) {
            return "";
        }
        // getCanonicalName() returns null for anonymous and local classes, so those objects get ""
        // as their page name. The lookup uses the exact runtime class, so a subclass of a
        // registered class is not matched and falls back to its own full name.
        String className = object.getClass().getCanonicalName();
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        // If the class is not registered, or is registered with an empty module, the full
        // canonical name is returned without a prefix.
        if (moduleByClass.containsKey(className)) {
            String moduleName = moduleByClass.get(className);
            if (!TextUtils.isEmpty(moduleName)) {
                // Everything after the last '.' is kept. For "a.b.Outer.Inner" registered as "m",
                // the result is "m:Inner". A name with no '.' makes lastIndexOf return -1, so the
                // whole name is kept.
                String simpleClassName = className.substring(className.lastIndexOf(".") + 1, className.length());
                return moduleName + ":" + simpleClassName;
            }
        }
        return className;
    }

    /**
     * 递归遍历所有可见的子Fragment，并track
     */
    public static void trackVisibleChildFragments(Fragment fragment) {
        // The recursion goes as deep as the fragments are nested. A child that fails the check is
        // skipped together with its whole subtree.
        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
        if (childFragmentList.size() == 0) {
            return;
        }
        for (Fragment childF : childFragmentList) {
            // Null entries in the child list are skipped.
            if (childF != null && childF.isVisible() && childF.getUserVisibleHint() && childF.isResumed()) {
                trackFragmentAppViewScreen(childF);
                trackVisibleChildFragments(childF);
            }
        }
    }


    public static void onViewClick(View view) {
    }

    public static void onMenuItemClick(Object object, MenuItem item) {
    }

    public static void onItemClick(AdapterView<?> parent, View v, int position) {
    }

    public static void onDialogClick(DialogInterface dialog, int button) {
    }

    public static void trackViewOnClick(View view) {
        onViewClick(view);
    }

    public static void trackDialogClick(DialogInterface dialog, int button) {
        onDialogClick(dialog, button);
    }

    /**
     * Several simple names appear under different modules, so the prefix is what tells them apart.
     * For example, com.mivomex.common.view.BaseDialogFragment gives "common:BaseDialogFragment",
     * and com.velvatra.android.pt.ui.BaseDialogFragment gives "ui:BaseDialogFragment". This must
     * run before getPageName is called, or pages are reported by their full class name. Running it
     * again rewrites the same values.
     */
    public static void registerAllModules() {
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.fragment.StrategyDetailFragment", "chatroom");
        registerModule("com.mivomex.common.view.BaseDialogFragment", "common");
        registerModule("com.velvatra.debug.menu.DebugMenuActivity", "debug-core");
        registerModule("com.velvatra.android.luxalbum.video.capture.RecordVideoFragment", "lux-album");
        registerModule("com.velvatra.android.pt.user.activity.SettingActivity", "user");
        registerModule("com.mivomex.common.view.BaseBottomSheetFragment", "common");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.fragment.ChatMessageReplyCommentDialogFragment", "chatroom");
        registerModule("com.velvatra.android.luxalbum.video.VideoFragment", "lux-album");
        registerModule("com.velvatra.android.pt.login.activity.ResetPasswordActivity", "login");
        registerModule("com.velvatra.android.pt.home.community.fragment.PtCommunityDetailRelatedToMeFragment", "home");
        registerModule("com.velvatra.android.pt.ui.BaseDialogFragment", "ui");
        registerModule("com.velvatra.android.h5container.widget.IH5Activity", "core");
        registerModule("com.velvatra.android.pt.chatroom.detail.dialog.BaseBottomSheetFragment", "chatroom");
        registerModule("com.velvatra.android.luxalbum.ui.BaseImagePickerAppCompatActivity", "lux-album");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomBaseFragment", "chatroom");
        registerModule("com.velvatra.android.pt.commonbiz.base.PtBaseActivity", "commonbiz");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PtChatRoomTopMessageFragment", "chatroom");
        registerModule("com.mivomex.common.base.UniverseBaseActivity", "common");
        registerModule("com.elralix.verification.face.alipay.VerifyFragment", "verification");
        registerModule("com.alipay.sdk.app.PayResultActivity", "aar-alipay");
        registerModule("com.velvatra.getui.push.PushArrivalsActivity", "onepush");
        registerModule("com.velvatra.android.luxalbum.video.VideoCoverActivity", "lux-album");
        registerModule("com.alipay.sdk.app.APayEntranceActivity", "aar-alipay");
        registerModule("com.velvatra.android.pt.container.home.base.list.PTBaseListFragment", "container");
        registerModule("com.elralix.verification.ui.SMSVerifyActivity", "verification");
        registerModule("com.velvatra.android.pt.container.home.SplashActivity", "container");
        registerModule("com.velvatra.debug.menu.request.RequestViewerActivity", "debug-core");
        registerModule("com.velvatra.android.pt.home.community.PtCommunityDetailActivity", "home");
        registerModule("com.velvatra.android.pt.user.activity.PrivacyActivity", "user");
        registerModule("com.elralix.verification.video.RecordVideoActivity", "verification");
        registerModule("com.velbevio.penta.wxapi.WXEntryActivity", "container");
        registerModule("com.velvatra.debug.menu.scheme.SchemeActivity", "debug-core");
        registerModule("com.velvatra.fileupload.UploadDemoActivity", "upload");
        registerModule("com.velvatra.android.luxalbum.ui.paint.PaintActivity", "lux-album");
        registerModule("com.velvatra.debug.menu.apienv.SwitchApiEnvActivity", "debug-core");
        registerModule("com.velvatra.android.pt.container.virtual.ActionViewWakeActivity", "container");
        registerModule("com.velvatra.android.luxalbum.video.capture.BaseCropFragment", "lux-album");
        registerModule("com.velvatra.android.luxalbum.ui.croppreview.CropPreViewImageActivity", "lux-album");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomPanelFragment", "chatroom");
        registerModule("com.tencent.cloud.huiyansdkocr.ui.IDCardEditActivity", "wbcloud-ocr");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment", "chatroom");
        registerModule("com.pt.notification.message.OfficialMessageActivity", "notificationcenter");
        registerModule("com.velvatra.util.base.activityresult.ActivityResultFragment", "base");
        registerModule("com.velvatra.android.luxalbum.ui.edit.EditSingleImageActivity", "lux-album");
        registerModule("com.velvatra.android.h5container.H5Activity", "core");
        registerModule("com.velvatra.android.pt.user.activity.InviteQrCodeActivity", "user");
        registerModule("com.velvatra.android.h5container.plugin.page.WebViewCatptureActivity", "core");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomHintFragment", "chatroom");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTHighlightListFragment", "chatroom");
        registerModule("com.velvatra.lux.base.BaseFragment", "lux");
        registerModule("com.velvatra.android.luxalbum.ui.edit.EditImageActivity", "lux-album");
        registerModule("com.velvatra.android.pt.login.activity.PerfectInfoActivity", "login");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.activity.ChatMessageDetailActivity", "chatroom");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.fragment.StrategyCommentFragment", "chatroom");
        registerModule("com.velvatra.android.pt.user.activity.PermissionSettingActivity", "user");
        registerModule("com.velvatra.tracker.model.BackGroundFragment", "tracker");
        registerModule("com.velvatra.android.pt.commonbiz.base.PtBaseFragment", "commonbiz");
        registerModule("com.velvatra.android.pt.user.activity.EditUserInfoActivity", "user");
        registerModule("com.velvatra.debug.menu.mock.MockActivity", "debug-core");
        registerModule("com.velvatra.android.luxalbum.ui.preview.PreviewItemFragment", "lux-album");
        registerModule("com.aliyun.aliyunface.ui.ToygerActivity", "face");
        registerModule("com.tencent.cloud.huiyansdkocr.ui.OcrGuideActivity", "wbcloud-ocr");
        registerModule("com.elralix.ui.base.BaseAppCompatActivity", "uicomponent");
        registerModule("com.velvatra.android.pt.user.activity.ChangePwdActivity", "user");
        registerModule("com.velvatra.android.pt.chatroom.main.mention.PTChatAdminListFragment", "chatroom");
        registerModule("com.velvatra.android.luxalbum.video.capture.VideoPlayerFragment", "lux-album");
        registerModule("com.velvatra.android.pt.home.community.PtCommunityNoticeListActivity", "home");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.dialog.PtChatRoomShareDialogFragment", "chatroom");
        registerModule("com.velvatra.android.pt.album.preview.PtPicturePreviewActivity", "album");
        registerModule("com.velvatra.android.pt.container.home.HomeFragment", "container");
        registerModule("com.velvatra.debug.menu.request.RequestListActivity", "debug-core");
        registerModule("com.velvatra.android.pt.home.member.PtCommunityDetailMemberCardFragment", "home");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomMessageFragment", "chatroom");
        registerModule("com.tencent.cloud.huiyansdkocr.ui.VehicleLicenseActivity", "wbcloud-ocr");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomMainFragment", "chatroom");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomVPFragment", "chatroom");
        registerModule("com.aliyun.aliyunface.ui.ToygerLandActivity", "face");
        registerModule("com.velvatra.android.pt.container.home.MainActivity", "container");
        registerModule("com.velvatra.android.luxalbum.ui.AlbumFragment", "lux-album");
        registerModule("com.mivomex.common.base.UniverseBaseFragment", "common");
        registerModule("com.velvatra.android.pt.user.activity.HelpFeedBackActivity", "user");
        registerModule("com.velvatra.android.luxalbum.video.capture.RecordVideoActivity", "lux-album");
        registerModule("com.elralix.ui.base.BaseFragment", "uicomponent");
        registerModule("com.alipay.sdk.app.AlipayResultActivity", "aar-alipay");
        registerModule("com.velvatra.android.pt.user.activity.MineActivity", "user");
        registerModule("com.velvatra.android.pt.user.activity.EditGenderActivity", "user");
        registerModule("com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity", "wbcloud-face");
        registerModule("com.velvatra.android.luxalbum.video.VideoCropActivity", "lux-album");
        registerModule("com.aliyun.aliyunface.ui.OcrGuideFrontActivity", "face");
        registerModule("com.velvatra.android.pt.login.activity.InputInviteCodeActivity", "login");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.fragment.ChatMessageDetailFragment", "chatroom");
        registerModule("android.slkmedia.mediastreamer.ScreenStreamerActivity", "mediastreamer");
        registerModule("com.velvatra.qrcode.ScannerActivity", "qrcode");
        registerModule("com.velvatra.android.pt.home.community.fragment.PtCommunityDetailCardFragment", "home");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomMsgTransitFragment", "chatroom");
        registerModule("com.tencent.cloud.huiyansdkocr.ui.OcrProtocalActivity", "wbcloud-ocr");
        registerModule("com.velvatra.android.luxalbum.ui.LoadingDialogFragment", "lux-album");
        registerModule("com.velvatra.android.pt.home.community.fragment.PtCommunitySetUserMemberDialogFragment", "home");
        registerModule("com.elralix.verification.video.VideoPlayActivity", "verification");
        registerModule("com.velvatra.android.pt.user.activity.NetDiagnoseActivity", "user");
        registerModule("com.velvatra.android.pt.user.activity.MessageNotifyActivity", "user");
        registerModule("com.pt.notification.message.OfficialMessageSettingActivity", "notificationcenter");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.activity.StrategyDetailActivity", "chatroom");
        registerModule("com.velvatra.android.pt.login.activity.LoginActivity", "login");
        registerModule("com.aliyun.aliyunface.ui.OcrTakePhotoActivity", "face");
        registerModule("com.velvatra.lux.base.LuxBaseDialogFragment", "lux");
        registerModule("com.velvatra.android.luxalbum.video.VideoPunlishActivity", "lux-album");
        registerModule("com.alipay.sdk.app.H5PayActivity", "aar-alipay");
        registerModule("com.velvatra.android.luxalbum.ui.ImagePickerActivity", "lux-album");
        registerModule("com.velvatra.android.luxalbum.video.VideoEditActivity", "lux-album");
        registerModule("com.elralix.verification.ui.SlideActivity", "verification");
        registerModule("com.velvatra.android.h5container.H5HalfFragment", "core");
        registerModule("com.velvatra.android.pt.user.activity.ProtocolPolicyActivity", "user");
        registerModule("com.elralix.verification.StartVerifyActivity", "verification");
        registerModule("android.slkmedia.mediastreamer.ScreenPublisherActivity", "mediastreamer");
        registerModule("com.tencent.cloud.huiyansdkface.facelight.ui.fragment.FaceLiveFragment", "wbcloud-face");
        registerModule("com.aliyun.aliyunface.ui.OcrGuideBaseActivity", "face");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.fragment.ChatMessageDetailPraiseUserFragment", "chatroom");
        registerModule("com.velvatra.android.pt.chatroom.main.h5.PTChatH5Fragment", "chatroom");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.fragment.PTBaseListFragment", "chatroom");
        registerModule("com.elralix.verification.ui.VerifyResultActivity", "verification");
        registerModule("com.velvatra.android.pt.login.activity.ForgetPasswordActivity", "login");
        registerModule("com.velvatra.android.pt.chatroom.detail.ui.dialog.StrategyCommentDialogFragment", "chatroom");
        registerModule("com.velvatra.android.pt.user.activity.AboutPtActivity", "user");
        registerModule("com.velvatra.lux.base.BaseListFragment", "lux");
        registerModule("com.velvatra.share.share.SharePanelActivity", "share");
        registerModule("com.app.imagemonitor.RegisterActivity", "imagemonitor");
        registerModule("com.aliyun.aliyunface.ui.ToygerPortActivity", "face");
        registerModule("com.velvatra.android.pt.album.preview.PtPicturePreviewItemFragment", "album");
        registerModule("com.velvatra.android.pt.chatroom.publish.PTPublishActivity", "chatroom");
        registerModule("com.elralix.ui.widget.CustomHeightBottomSheetDialogFragment", "uicomponent");
        registerModule("com.velvatra.lux.base.BaseActivity", "lux");
        registerModule("com.velvatra.android.pt.home.member.PtCommunityMemberBlackListActivity", "home");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomTopFragment", "chatroom");
        registerModule("com.velvatra.debug.menu.webview.WebViewDebugActivity", "debug-core");
        registerModule("com.velvatra.android.pt.user.activity.EditNicknameActivity", "user");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomWikiFragment", "chatroom");
        registerModule("com.mivomex.common.util.activityresult.ActivityResultFragment", "common");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomNonUIFragment", "chatroom");
        registerModule("com.velvatra.android.luxalbum.ui.crop.CropActivity", "lux-album");
        registerModule("com.velvatra.android.pt.h5.BxH5Activity", "h5");
        registerModule("com.velvatra.tracker.model.CustomFragment", "tracker");
        registerModule("com.aliyun.aliyunface.ui.OcrGuideBackActivity", "face");
        registerModule("com.elralix.ui.widget.dialog.BaseDialogFragment", "uicomponent");
        registerModule("com.velvatra.android.pt.home.community.PtCommunityAllTopMsgActivity", "home");
        registerModule("com.aliyun.aliyunface.ui.FaceLoadingActivity", "face");
        registerModule("com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity", "wbcloud-face");
        registerModule("com.pt.notification.message.fragment.OfficialMessageFragment", "notificationcenter");
        registerModule("com.tencent.cloud.huiyansdkface.facelight.ui.FaceProtocalActivity", "wbcloud-face");
        registerModule("com.alipay.sdk.app.H5OpenAuthActivity", "aar-alipay");
        registerModule("com.aliyun.aliyunface.ui.OcrGuideFaceActivity", "face");
        registerModule("com.velvatra.android.pt.chatroom.main.fagment.PTChatRoomBottomFragment", "chatroom");
        registerModule("com.alipay.sdk.app.H5AuthActivity", "aar-alipay");
        registerModule("com.tencent.cloud.huiyansdkocr.ui.CaptureActivity", "wbcloud-ocr");
        registerModule("com.velvatra.android.h5container.H5Fragment", "core");
        registerModule("com.velvatra.android.luxalbum.ui.preview.PreviewActivity", "lux-album");
        registerModule("com.velvatra.debug.menu.MonkeyActivity", "debug-core");
    }
}
