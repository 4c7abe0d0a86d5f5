/*
 * Turns byte arrays, file paths and content URIs into cold RxJava Flowables of UploadResult that
 * first fetch upload credentials and then pass the payload to a storage handler. The public entry
 * points fill an UploadRequestBean with a business type and pick a mode (1, 2, 3 or 4), a channel
 * and a desc. They then converge on uploadPathList, uploadUriList or uploadBytesInternal. Each
 * subscription calls UploadRequests.getUploadPreData, and requestTokenAndUpload checks the
 * returned UploadPreModel. After that, dispatchUpload builds a callback that sends progress,
 * per-file results, completion and errors back into the emitter on the main thread. Token failures
 * reach the subscriber as errors and are also passed to reportTokenError.
 */
package common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.qiniu.android.utils.AsyncRun;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.exception.ApiException;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.fileupload.constant.UploadChannel;
import com.velvatra.fileupload.constant.UploadType;
import com.velvatra.fileupload.repository.model.UploadPreModel;
import com.velvatra.fileupload.repository.model.UploadResult;
import com.velvatra.fileupload.repository.model.request.UploadRequestBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.Flowable;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.upload.UploadCallback;

import upload2.UploadRequests;

import app.media3.UploadUtils;

/**
 * @description 负责上传的处理类
 */
public class UploadHelper {

    /************************b[]************************/

    public static Flowable<UploadResult> uploadBytesByTypeDefault(@NonNull String businessType,
                                                             @NonNull byte[] bytes) {
        // Byte upload from only a business type, with the channel fixed to UploadChannel.DEFAULT.
        // Every method here wraps its body in AppMethodBeat.i and AppMethodBeat.o calls that share
        // one id. An early return added between them would skip the closing call.
        AppMethodBeat.i(15271);
        Flowable<UploadResult> resultObservable = uploadBytesByType(businessType, bytes, UploadChannel.DEFAULT);
        AppMethodBeat.o(15271);
        return resultObservable;
    }

    /**
     * Builds a new request bean with only businessType set. Every other field keeps whatever a new
     * UploadRequestBean holds. Callers that need more fields should build the bean themselves and
     * call uploadBytes.
     */
    public static Flowable<UploadResult> uploadBytesByType(@NonNull String businessType,
                                                             @NonNull byte[] bytes, @NonNull UploadChannel channel) {
        AppMethodBeat.i(15272);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> resultObservable = uploadBytes(tokenBean, bytes, channel);
        AppMethodBeat.o(15272);
        return resultObservable;
    }

    /**
     * Every public byte entry point reaches uploadBytesInternal with mode 1 and an empty desc.
     * Another mode or a desc needs a direct call to uploadBytesInternal.
     */
    public static Flowable<UploadResult> uploadBytes(@NonNull UploadRequestBean tokenBean,
                                                        @NonNull byte[] bytes, @NonNull UploadChannel channel) {
        AppMethodBeat.i(15279);
        Flowable<UploadResult> result = uploadBytesInternal(tokenBean, bytes, 1, channel, "");
        AppMethodBeat.o(15279);
        return result;
    }

    /**
     * Wraps the Uri in an immutable one-element list from Collections.singletonList. Any later
     * attempt to add or remove entries would throw UnsupportedOperationException.
     */
    public static Flowable<UploadResult> uploadUriByType(@NonNull String businessType, @NonNull Uri uri) {
        AppMethodBeat.i(15262);
        Flowable<UploadResult> resultObservable = uploadUrisByType(businessType, Collections.singletonList(uri));
        AppMethodBeat.o(15262);
        return resultObservable;
    }

    /************************uri************************/

    public static Flowable<UploadResult> uploadUrisByType(@NonNull String businessType, @NonNull List<Uri> uris) {
        // Builds the bean from the business type alone, as uploadBytesByType does, but for a list
        // of URIs.
        AppMethodBeat.i(15296);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> resultObservable = uploadUris(tokenBean, uris);
        AppMethodBeat.o(15296);
        return resultObservable;
    }

    /**
     * URI uploads from here use mode 1, UploadChannel.DEFAULT and an empty desc. Unlike the path
     * families, the URI routes give no way to choose a channel.
     */
    public static Flowable<UploadResult> uploadUris(@NonNull UploadRequestBean tokenBean, @NonNull List<Uri> uris) {
        AppMethodBeat.i(15299);
        Flowable<UploadResult> resultObservable = uploadUriList(tokenBean, uris, 1, UploadChannel.DEFAULT, "");
        AppMethodBeat.o(15299);
        return resultObservable;
    }

    /************************path************************/

    public static Flowable<UploadResult> uploadPathByTypeDefault(@NonNull String businessType,
                                                                   @NonNull String path) {
        // Mode 1 path upload over UploadChannel.DEFAULT, built from a business type only.
        AppMethodBeat.i(15254);
        Flowable<UploadResult> result = uploadPathByType(businessType, path, UploadChannel.DEFAULT);
        AppMethodBeat.o(15254);
        return result;
    }

    /**
     * Same bean-building step as uploadBytesByType, here for one file path with a caller-chosen
     * channel.
     */
    public static Flowable<UploadResult> uploadPathByType(@NonNull String businessType,
                                                            @NonNull String path, @NonNull UploadChannel channel) {
        AppMethodBeat.i(15256);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> result = uploadPath(tokenBean, path, channel);
        AppMethodBeat.o(15256);
        return result;
    }

    /**
     * Takes a bean the caller has prepared, so fields beyond businessType reach getUploadPreData
     * unchanged.
     */
    public static Flowable<UploadResult> uploadPathDefault(@NonNull UploadRequestBean tokenBean,
                                                             @NonNull String path) {
        AppMethodBeat.i(15259);
        Flowable<UploadResult> result = uploadPath(tokenBean, path, UploadChannel.DEFAULT);
        AppMethodBeat.o(15259);
        return result;
    }

    /**
     * Primary path route: mode 1 and an empty desc. uploadPathInternal then wraps the path in a
     * list.
     */
    public static Flowable<UploadResult> uploadPath(@NonNull UploadRequestBean tokenBean,
                                                      @NonNull String path,
                                                      @NonNull UploadChannel channel) {
        AppMethodBeat.i(15260);
        Flowable<UploadResult> result = uploadPathInternal(tokenBean,
                path, 1, channel, "");
        AppMethodBeat.o(15260);
        return result;
    }

    /**
     * Mode 2 counterpart of uploadPathByTypeDefault, again over UploadChannel.DEFAULT.
     */
    public static Flowable<UploadResult> uploadPathSecondaryByTypeDefault(@NonNull String businessType,
                                                                     @NonNull String path) {
        AppMethodBeat.i(15300);
        Flowable<UploadResult> result = uploadPathSecondaryByType(businessType, path, UploadChannel.DEFAULT);
        AppMethodBeat.o(15300);
        return result;
    }

    /**
     * Bean built from businessType alone, then passed to the mode 2 path route.
     */
    public static Flowable<UploadResult> uploadPathSecondaryByType(@NonNull String businessType,
                                                                     @NonNull String path, @NonNull UploadChannel channel) {
        AppMethodBeat.i(15301);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> result = uploadPathSecondary(tokenBean, path, channel);
        AppMethodBeat.o(15301);
        return result;
    }

    /**
     * Identical to uploadPath except for mode 2. That mode reaches both the token request and the
     * handler's uploadPaths.
     */
    public static Flowable<UploadResult> uploadPathSecondary(@NonNull UploadRequestBean tokenBean,
                                                               @NonNull String path,
                                                               @NonNull UploadChannel channel) {
        AppMethodBeat.i(15304);
        Flowable<UploadResult> result = uploadPathInternal(tokenBean,
                path, 2, channel, "");
        AppMethodBeat.o(15304);
        return result;
    }

    /**
     * One-URI form of the mode 2 URI route, using an immutable singleton list.
     */
    public static Flowable<UploadResult> uploadUriSecondaryByType(@NonNull String businessType, @NonNull Uri uri) {
        AppMethodBeat.i(15305);
        Flowable<UploadResult> resultObservable = uploadUrisSecondaryByType(businessType, Collections.singletonList(uri));
        AppMethodBeat.o(15305);
        return resultObservable;
    }

    public static Flowable<UploadResult> uploadUrisSecondaryByType(@NonNull String businessType, @NonNull List<Uri> uris) {
        AppMethodBeat.i(15324);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> resultObservable = uploadUrisSecondary(tokenBean, uris);
        AppMethodBeat.o(15324);
        return resultObservable;
    }

    /**
     * Mode 2 URI upload, with the channel fixed to UploadChannel.DEFAULT and an empty desc.
     */
    public static Flowable<UploadResult> uploadUrisSecondary(@NonNull UploadRequestBean tokenBean, @NonNull List<Uri> uris) {
        AppMethodBeat.i(15325);
        Flowable<UploadResult> resultObservable = uploadUriList(tokenBean, uris, 2, UploadChannel.DEFAULT, "");
        AppMethodBeat.o(15325);
        return resultObservable;
    }

    /**
     * Mode 3 counterpart of uploadPathByTypeDefault over UploadChannel.DEFAULT.
     */
    public static Flowable<UploadResult> uploadPathTertiaryByTypeDefault(@NonNull String businessType,
                                                                           @NonNull String path) {
        AppMethodBeat.i(15326);
        Flowable<UploadResult> result = uploadPathTertiaryByType(businessType, path, UploadChannel.DEFAULT);
        AppMethodBeat.o(15326);
        return result;
    }

    public static Flowable<UploadResult> uploadPathTertiaryByType(@NonNull String businessType,
                                                                    @NonNull String path, @NonNull UploadChannel channel) {
        AppMethodBeat.i(15327);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> result = uploadPathTertiary(tokenBean, path, channel);
        AppMethodBeat.o(15327);
        return result;
    }

    /**
     * Identical to uploadPath except for mode 3.
     */
    public static Flowable<UploadResult> uploadPathTertiary(@NonNull UploadRequestBean tokenBean,
                                                              @NonNull String path,
                                                              @NonNull UploadChannel channel) {
        AppMethodBeat.i(15332);
        Flowable<UploadResult> result = uploadPathInternal(tokenBean,
                path, 3, channel, "");
        AppMethodBeat.o(15332);
        return result;
    }

    /**
     * One-URI form of the mode 3 URI route.
     */
    public static Flowable<UploadResult> uploadUriTertiaryByType(@NonNull String businessType, @NonNull Uri uri) {
        AppMethodBeat.i(15333);
        Flowable<UploadResult> resultObservable = uploadUrisTertiaryByType(businessType, Collections.singletonList(uri));
        AppMethodBeat.o(15333);
        return resultObservable;
    }

    public static Flowable<UploadResult> uploadUrisTertiaryByType(@NonNull String businessType, @NonNull List<Uri> uris) {
        AppMethodBeat.i(15343);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> resultObservable = uploadUrisTertiary(tokenBean, uris);
        AppMethodBeat.o(15343);
        return resultObservable;
    }

    /**
     * Mode 3 URI upload, with UploadChannel.DEFAULT and an empty desc.
     */
    public static Flowable<UploadResult> uploadUrisTertiary(@NonNull UploadRequestBean tokenBean,
                                                               @NonNull List<Uri> uris) {
        AppMethodBeat.i(15344);
        Flowable<UploadResult> resultObservable = uploadUriList(tokenBean, uris, 3,
                UploadChannel.DEFAULT, "");
        AppMethodBeat.o(15344);
        return resultObservable;
    }

    /**
     * Funnels every single-path route into uploadPathList. For example, uploadPathTertiary with
     * path "/a.jpg" arrives here with mode 3 and passes the one-element list ["/a.jpg"] on
     * unchanged.
     */
    public static Flowable<UploadResult> uploadPathInternal(@NonNull UploadRequestBean tokenBean,
                                                              @NonNull String path, int mode,
                                                              @NonNull UploadChannel channel,
                                                              String desc) {
        AppMethodBeat.i(15345);
        // A new mutable ArrayList, unlike the singleton lists used on the URI side.
        List<String> paths = new ArrayList<>();
        paths.add(path);
        Flowable<UploadResult> result = uploadPathList(tokenBean, paths, mode, channel, desc);
        AppMethodBeat.o(15345);
        return result;

    }

    /**
     * Returns a cold Flowable, so nothing is requested until someone subscribes. Each new
     * subscriber runs the lambda again, which fetches a new token and starts a separate upload of
     * the same paths. BUFFER keeps every progress and result event queued when downstream requests
     * slowly, at the cost of unbounded queue growth.
     */
    @SuppressLint("CheckResult")
    public static Flowable<UploadResult> uploadPathList(@NonNull UploadRequestBean tokenBean,
                                                          @NonNull List<String> paths, int mode,
                                                          @NonNull UploadChannel channel,
                                                          String desc) {
        AppMethodBeat.i(15347);
        Flowable<UploadResult> result = Flowable.create(emitter -> {
                    AppMethodBeat.i(15360);
                    // The token subscriber becomes the emitter's disposable, so cancelling the
                    // Flowable disposes the pending token request. setDisposable accepts only a
                    // Disposable, so ResultSubscriber must be one. UploadType.TYPE_FILEPATH later
                    // makes dispatchUpload read pathList.
                    emitter.setDisposable(requestTokenAndUploadPaths(emitter, tokenBean, paths, mode, channel,
                            UploadType.TYPE_FILEPATH, desc));
                    AppMethodBeat.o(15360);
                },
                BackpressureStrategy.BUFFER);
        AppMethodBeat.o(15347);
        return result;

    }

    @SuppressLint("CheckResult")
    public static Flowable<UploadResult> uploadUriList(@NonNull UploadRequestBean tokenBean,
                                                          @NonNull List<Uri> uris, int mode,
                                                          @NonNull UploadChannel channel,
                                                          String desc) {
        AppMethodBeat.i(15348);
        // Same structure as uploadPathList. UploadType.TYPE_URIS makes dispatchUpload call the
        // handler's uploadUris with the URI list.
        Flowable<UploadResult> result = Flowable.create(emitter -> {
                    AppMethodBeat.i(15359);
                    emitter.setDisposable(requestTokenAndUploadUris(emitter, tokenBean, uris, mode, channel,
                            UploadType.TYPE_URIS, desc));
                    AppMethodBeat.o(15359);
                },
                BackpressureStrategy.BUFFER);
        AppMethodBeat.o(15348);
        return result;

    }

    @SuppressLint("CheckResult")
    public static Flowable<UploadResult> uploadBytesInternal(@NonNull UploadRequestBean tokenBean,
                                                           @NonNull byte[] bytes, int mode,
                                                           @NonNull UploadChannel channel,
                                                           String desc) {
        AppMethodBeat.i(15346);
        // Same structure again. UploadType.TYPE_BYTEDATA makes dispatchUpload call the handler's
        // uploadBytes with the array.
        Flowable<UploadResult> result = Flowable.create(emitter -> {
                    AppMethodBeat.i(15361);
                    emitter.setDisposable(requestTokenAndUploadBytes(emitter, tokenBean, bytes, mode, channel,
                            UploadType.TYPE_BYTEDATA, desc));
                    AppMethodBeat.o(15361);
                },
                BackpressureStrategy.BUFFER);
        AppMethodBeat.o(15346);
        return result;
    }

    /**
     * Among the wrapper families, only this one carries a caller-supplied desc; all the others
     * pass an empty string. It uses mode 4 over UploadChannel.DEFAULT.
     */
    public static Flowable<UploadResult> uploadPathByTypeDefaultTagged(@NonNull String businessType,
                                                                     @NonNull String path, String desc) {
        AppMethodBeat.i(15349);
        Flowable<UploadResult> result = uploadPathByTypeType4(businessType, path, UploadChannel.DEFAULT, desc);
        AppMethodBeat.o(15349);
        return result;
    }

    /**
     * Bean built from businessType alone, then passed with desc to the mode 4 route.
     */
    public static Flowable<UploadResult> uploadPathByTypeType4(@NonNull String businessType,
                                                                    @NonNull String path, @NonNull UploadChannel channel, String desc) {
        AppMethodBeat.i(15350);
        UploadRequestBean tokenBean = new UploadRequestBean();
        tokenBean.businessType = businessType;
        Flowable<UploadResult> result = uploadPathType4(tokenBean, path, channel, desc);
        AppMethodBeat.o(15350);
        return result;
    }

    /**
     * Mode 4 path route. desc goes through uploadPathInternal and uploadPathList to the handler.
     */
    public static Flowable<UploadResult> uploadPathType4(@NonNull UploadRequestBean tokenBean,
                                                              @NonNull String path,
                                                              @NonNull UploadChannel channel, String desc) {
        AppMethodBeat.i(15352);
        Flowable<UploadResult> result = uploadPathInternal(tokenBean,
                path, 4, channel, desc);
        AppMethodBeat.o(15352);
        return result;
    }

    /************************request************************/

    public static ResultSubscriber<UploadPreModel> requestTokenAndUpload(@NonNull final FlowableEmitter<UploadResult> emitter,
                                                         @NonNull final UploadRequestBean tokenBean,
                                                         @NonNull final List<String> pathList,final byte[] data,
                                                                   List<Uri> uris, final int mode,
                                                         @NonNull final UploadChannel channel,
                                                         UploadType uploadType, final String desc) {
        // Shared token step for all three payload kinds. Each wrapper below passes its own payload
        // and null for the other two, and uploadType tells dispatchUpload which one to read.
        // Subscribing starts the request at once, and the returned subscriber lets the emitter
        // cancel it.
        AppMethodBeat.i(15356);
        // mode goes to the token request here and later to the handler, so both steps see the same
        // value.
        Flowable<ResponseResult<UploadPreModel>> tokenObservable = UploadRequests.getUploadPreData(tokenBean, mode);
        ResultSubscriber<UploadPreModel> subscriber = new ResultSubscriber<UploadPreModel>() {
            @Override
            public void onSuccess(UploadPreModel uploadPreModel) {
                AppMethodBeat.i(15210);
                super.onSuccess(uploadPreModel);
                // A null model ends the stream with ApiException code "1001" and is reported under
                // the bean's business type. No upload starts.
                if (uploadPreModel == null) {
                    emitter.onError(new ApiException("1001", "加密信息模型为空"));
                    reportTokenError(tokenBean.businessType,"加密信息模型为空");
                } else {
                    // Checks by provider, with isQiniu tested first. A Qiniu model needs a
                    // non-empty unifyToken, and a Tencent model needs both bucket and region. A
                    // model that is neither always fails. For example, a Tencent model with bucket
                    // set but region empty gives condition true and the Tencent error text.
                    boolean condition = false;
                    String errorMsg = "";
                    if (uploadPreModel.isQiniu()) {
                        condition = TextUtils.isEmpty(uploadPreModel.unifyToken);
                        errorMsg = "七牛加密信息为空";
                    } else if (uploadPreModel.isTencent()) {
                        condition = TextUtils.isEmpty(uploadPreModel.bucket) || TextUtils.isEmpty(uploadPreModel.region);
                        errorMsg = "腾讯加密信息为空";
                    } else {
                        condition = true;
                        errorMsg = "渠道为空";
                    }
                    // On any failed check the emitter errors before the report is sent, and
                    // startUpload is skipped. All three checks use the same code "1001".
                    if (condition) {
                        emitter.onError(new ApiException("1001", errorMsg));
                        reportTokenError(tokenBean.businessType, errorMsg);
                    } else {
                        // The upload uses the business type from the returned model, while token
                        // errors are reported with the bean's business type.
                        startUpload(emitter, uploadPreModel.businessType, uploadPreModel, pathList,data,uris, mode, channel, uploadType, desc);
                    }
                }
                AppMethodBeat.o(15210);
            }

            @Override
            public void onFailure(@Nullable String apiCode, @Nullable String message) {
                AppMethodBeat.i(15211);
                super.onFailure(apiCode, message);
                // A server-side failure becomes an ApiException with the server's code and
                // message, either of which may be null.
                emitter.onError(new ApiException(apiCode, message));
                reportTokenError(tokenBean.businessType,"token接口失败," + message);
                AppMethodBeat.o(15211);
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                AppMethodBeat.i(15212);
                super.onError(throwable);
                // Other errors reach the subscriber unchanged. The report appends the throwable's
                // message, which may be null.
                emitter.onError(throwable);
                reportTokenError(tokenBean.businessType,"token接口错误," + throwable.getMessage());
                AppMethodBeat.o(15212);
            }
        };
        // Runs inside the Flowable.create lambda, so the token request starts only when the outer
        // Flowable is subscribed.
        tokenObservable.subscribe(subscriber);
        AppMethodBeat.o(15356);
        return subscriber;
    }

    /**
     * Byte wrapper: passes data and null for both the path list and the URI list.
     */
    public static ResultSubscriber<UploadPreModel> requestTokenAndUploadBytes(@NonNull final FlowableEmitter<UploadResult> emitter,
                                                      @NonNull final UploadRequestBean tokenBean,
                                                      @NonNull final byte[] data,
                                                      final int mode,
                                                      @NonNull final UploadChannel channel,
                                                      UploadType uploadType, final String desc) {
        AppMethodBeat.i(15354);
        ResultSubscriber<UploadPreModel> subscriber = requestTokenAndUpload(emitter, tokenBean, null, data,null, mode, channel,
                uploadType, desc);
        AppMethodBeat.o(15354);
        return subscriber;

    }

    /**
     * Path wrapper: passes pathList and null for data and uris.
     */
    public static ResultSubscriber<UploadPreModel> requestTokenAndUploadPaths(@NonNull final FlowableEmitter<UploadResult> emitter,
                                                              @NonNull final UploadRequestBean tokenBean,
                                                              @NonNull final List<String> pathList, final int mode,
                                                              @NonNull final UploadChannel channel,
                                                              UploadType uploadType, final String desc) {
        AppMethodBeat.i(15353);
        ResultSubscriber<UploadPreModel> subscriber = requestTokenAndUpload(emitter, tokenBean, pathList, null,null, mode, channel,
                uploadType, desc);
        AppMethodBeat.o(15353);
        return subscriber;

    }

    /**
     * URI wrapper: passes uris and null for pathList and data.
     */
    public static ResultSubscriber<UploadPreModel> requestTokenAndUploadUris(@NonNull final FlowableEmitter<UploadResult> emitter,
                                                            @NonNull final UploadRequestBean tokenBean,
                                                            @NonNull List<Uri> uris, final int mode,
                                                            @NonNull final UploadChannel channel,
                                                                      UploadType uploadType, final String desc) {
        AppMethodBeat.i(15355);
        ResultSubscriber<UploadPreModel> subscriber = requestTokenAndUpload(emitter, tokenBean, null, null, uris, mode, channel,
                uploadType, desc);
        AppMethodBeat.o(15355);
        return subscriber;

    }

    /////////////upload

    public static void startUpload(final FlowableEmitter<UploadResult> emitter, String businessType,
                                    final UploadPreModel uploadPreModel,
                                    final List<String> pathList, byte[] data,List<Uri> uris, final int mode,
                                    @NonNull final UploadChannel channel, UploadType uploadType,final String desc) {
        // Thin step between the token checks and dispatchUpload. businessType here comes from the
        // model, not the request bean.
        AppMethodBeat.i(15363);
        dispatchUpload(emitter, businessType, uploadPreModel, pathList, data,uris, mode, channel, uploadType, desc);
        AppMethodBeat.o(15363);
    }

    public static void dispatchUpload(final FlowableEmitter<UploadResult> emitter, String businessType,
                                       final UploadPreModel uploadPreModel, final List<String> pathList,
                                       byte[] data,List<Uri> uris, final int mode, @NonNull final UploadChannel channel,
                                       UploadType uploadType, final String desc) {
        AppMethodBeat.i(15358);
        // An explicit QINIU or TENCENT channel overwrites the supplier in the model, so
        // createHandler sees the channel's supplier. DEFAULT and any other channel keep the value
        // the server returned. This runs after the checks in onSuccess, so those checks used the
        // model as returned.
        switch (channel) {
            case QINIU:
                uploadPreModel.supplier = "qiniu";
                break;
            case TENCENT:
                uploadPreModel.supplier = "tencent";
                break;
            default:
                break;
        }
        // The callback is the only path from the handler back to the subscriber. Each method first
        // checks emitter.isCancelled() and drops the event if the stream was cancelled. Events
        // reach the emitter on the main thread through AsyncRun.runInMain, so subscribers receive
        // every signal there.
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(UploadResult success) {
                AppMethodBeat.i(15214);
                if (!emitter.isCancelled()) {
                    AsyncRun.runInMain(() -> {
                        AppMethodBeat.i(15228);
                        // A success for one item is emitted without ending the stream. Completion
                        // comes only through onComplete.
                        emitter.onNext(success);
                        AppMethodBeat.o(15228);
                    });

                }
                AppMethodBeat.o(15214);
            }

            @Override
            public void onFailure(UploadResult failure) {
                AppMethodBeat.i(15215);
                if (!emitter.isCancelled()) {
                    AsyncRun.runInMain(() -> {
                        AppMethodBeat.i(15223);
                        // A failed item is also emitted as a normal onNext, not as onError. The
                        // stream keeps running, and subscribers must inspect each UploadResult to
                        // tell success from failure.
                        emitter.onNext(failure);
                        AppMethodBeat.o(15223);
                    });
                }
                AppMethodBeat.o(15215);
            }

            @Override
            public void onProgress(UploadResult progress) {
                AppMethodBeat.i(15216);
                if (!emitter.isCancelled()) {

                    // Progress is emitted directly when already on the main thread, which avoids a
                    // post for every update. From other threads it is posted like the other
                    // events, so it reaches the emitter on the main thread either way.
                    if (UploadUtils.isMainThread()) {
                        emitter.onNext(progress);
                    } else {
                        AsyncRun.runInMain(() -> {
                            AppMethodBeat.i(15222);
                            emitter.onNext(progress);
                            AppMethodBeat.o(15222);
                        });
                    }
                }
                AppMethodBeat.o(15216);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(15217);
                if (!emitter.isCancelled()) {
                    // Completion also goes through runInMain, keeping the terminal signal on the
                    // same thread as the items.
                    AsyncRun.runInMain(() -> emitter.onComplete());
                }
                AppMethodBeat.o(15217);
            }

            @Override
            public void onError(final Throwable throwable) {
                AppMethodBeat.i(15218);
                if (!emitter.isCancelled()) {
                    AsyncRun.runInMain(() -> {
                        AppMethodBeat.i(15221);
                        // A handler error ends the stream, and later events from the handler are
                        // dropped by the isCancelled checks only if the subscriber has cancelled.
                        emitter.onError(throwable);
                        AppMethodBeat.o(15221);
                    });
                }
                AppMethodBeat.o(15218);
            }
        };
        // The upload type set in uploadPathList, uploadUriList or uploadBytesInternal selects the
        // handler method, and only the matching payload argument is read. The handler also
        // receives the emitter itself alongside the callback. A type outside these three makes no
        // handler call.
        if (uploadType == UploadType.TYPE_FILEPATH) {
            app.upload.UploadHelper.createHandler(uploadPreModel)
                    .uploadPaths(businessType, uploadPreModel, mode, pathList, uploadCallback,
                            emitter,desc);
        } else if (uploadType == UploadType.TYPE_BYTEDATA) {
            app.upload.UploadHelper.createHandler(uploadPreModel)
                    .uploadBytes(businessType, uploadPreModel, mode, data, uploadCallback,
                            emitter,desc);
        } else if (uploadType == UploadType.TYPE_URIS) {
            app.upload.UploadHelper.createHandler(uploadPreModel)
                    .uploadUris(businessType, uploadPreModel, mode, uris, uploadCallback,
                            emitter,desc);
        }
        AppMethodBeat.o(15358);
    }

    /**
     * Single entry for token-failure reporting, reached from every failure branch of the token
     * subscriber.
     */
    public static void reportTokenError(String businessType, String errorMsg) {
        AppMethodBeat.i(15362);
        logTokenError(businessType, errorMsg);
        AppMethodBeat.o(15362);
    }

    /**
     * Forwards to UploadUtils.reportTokenError with a fixed label as the second argument and the
     * specific reason as the third.
     */
    public static void logTokenError(String businessType, String errorMsg) {
        AppMethodBeat.i(15357);
        UploadUtils.reportTokenError(businessType, "加密信息获取失败", errorMsg);
        AppMethodBeat.o(15357);
    }
}
