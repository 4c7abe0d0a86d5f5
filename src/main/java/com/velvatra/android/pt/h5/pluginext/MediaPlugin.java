/*
 * Handles "openImageMemos". It asks for storage permission; on grant it opens a single-image
 * picker with cropping, camera and rotation enabled, then uploads the chosen file and answers the
 * H5 call with the file key and URL. The bridge context and event of the latest call are stored in
 * fields because the answer is sent later from the asynchronous upload callback. Upload failures
 * show a toast and leave the H5 call unanswered.
 */
package com.velvatra.android.pt.h5.pluginext;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.lift.RxSchedulers;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.fileupload.repository.model.UploadResult;

import app.album2.AlbumPickerHelper;
import media.save.AsyncResult;
import app.h5bridge.H5BridgeBase;
import app.util8.DialogHelper;
import kotlin.Unit;
import app.webview2.TagCollector;
import permission2.PermissionRequester;
import h5.factory.AlriLix;
import res.PluginStrings;
import app.toast.ToastUtils2;
import ui.util.ResourcesKt;
import common.UploadHelper;
import common.UploadResultSubscriber;

public class MediaPlugin extends AlriLix {
  /**
   * Overwritten on every handled event, whatever the action, so an upload answers whichever call
   * arrived last.
   */
  private H5BridgeBase h5BridgeContext;
  private H5Event h5Event;

  private Unit onStoragePermissionResult(Boolean granted) {
    // A null or false grant does nothing, leaving the H5 call without an answer.
    AppMethodBeat.i(1945); if (granted != null && ((granted))) { this.selectSinglePicture();} AppMethodBeat.o(1945); return null;
  }

  private void selectSinglePicture() {
    // Picker errors and completion are ignored; only a picked item leads to uploadPicture with its
    // local path.
    AppMethodBeat.i(1943); LuxAlbumConfig.Builder builder = new LuxAlbumConfig.Builder(); builder.setCrop(true); builder.setUseCamera(true); builder.setRotate(true); LuxAlbumConfig config = builder.build(); AlbumPickerHelper.pickSingleImage(this.h5Context.getActivity(), config).setCallback(new AsyncResult.Callback<AlbumItem>() {@Override public void onResult(AlbumItem albumItem) { AppMethodBeat.i(1818); uploadPicture(albumItem.path); AppMethodBeat.o(1818); } @Override public void onError(Throwable throwable) { } @Override public void onFinish() { } }); AppMethodBeat.o(1943);
  }

  /**
   * The value returned by subscribeWith is not kept, which this suppression permits.
   */
  @SuppressLint("CheckResult")
  private void uploadPicture(String localPath) {
    // The upload runs under the "bxUser" type with a dialog tied to the activity; a result that
    // arrives with isSuccess false is toasted as a failure, and success answers {"key": fileKey,
    // "url": url}.
    AppMethodBeat.i(1944); UploadHelper.uploadPathByTypeDefault("bxUser", localPath).compose(DialogHelper.withDialog(this.h5Context.getActivity())).compose(RxSchedulers.ioToMain()).subscribeWith(new UploadResultSubscriber() {@Override public void onUploadSucceeded(UploadResult result) { AppMethodBeat.i(1897); if (result != null && ((result.isSuccess))) { JSONObject jsonResult = new JSONObject(); jsonResult.put("key", result.fileKey); jsonResult.put("url", result.url); h5BridgeContext.respondSuccess(h5Event, jsonResult); ToastUtils2.showIcon(ResourcesKt.getStringById(PluginStrings.UPLOAD_SUCCEEDED)); } else { ToastUtils2.showIcon(ResourcesKt.getStringById(PluginStrings.UPLOAD_FAILED)); } AppMethodBeat.o(1897); } @Override public void onUploadFailed(UploadResult result) { AppMethodBeat.i(1898); ToastUtils2.showIcon(ResourcesKt.getStringById(PluginStrings.UPLOAD_FAILED)); AppMethodBeat.o(1898); } @Override public void onError(Throwable t) { AppMethodBeat.i(1896); ToastUtils2.showIcon(ResourcesKt.getStringById(PluginStrings.UPLOAD_FAILED)); AppMethodBeat.o(1896); } }); AppMethodBeat.o(1944);
  }

  @Override
  public void handleEvent(H5BridgeBase h5BridgeContext, H5Event h5Event) {
    // The context and event are stored before the action is checked.
    AppMethodBeat.i(1942); String action = h5Event.getAction(); h5Event.getParams(); this.h5BridgeContext = h5BridgeContext; this.h5Event = h5Event; if (TextUtils.equals(action, "openImageMemos")) { PermissionRequester.INSTANCE.requestStorageDefault(this.h5Context.getActivity(), "h5", granted -> onStoragePermissionResult(granted)); } AppMethodBeat.o(1942);
  }

  @Override
  public void onPrepare(TagCollector tagCollector) {
    // Registers both names, but handleEvent reacts only to "openImageMemos".
    AppMethodBeat.i(1941); tagCollector.addTag("openImageMemos"); tagCollector.addTag("openAudioMemos"); AppMethodBeat.o(1941);
  }
}
