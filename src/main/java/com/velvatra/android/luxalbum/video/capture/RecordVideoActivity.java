/*
 * Hosts video recording and the steps after it, swapping fragments in one container. It opens with
 * RecordVideoFragment. The VideoSelectListener callbacks then either send the clip to
 * VideoEditActivity when fromPublish is set, or show VideoPlayerFragment, from which the user
 * retakes, confirms or cancels. Results go back to the caller as VIDEO_PATH and VIDEO_DURATION
 * extras, or as the edit screen's own data.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.video.VideoEditActivity;
import com.velvatra.lux.base.BaseActivity;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import recordutil.FileSizeUtils;
import media.MediaScanner;
import recordutil.RecordChecker;
import media.VideoSelectListener;

import albumres.AlbumIds;
import albumres.LayoutRes2;

/**
 * Description：视频录制主页面，包含两个fragment,拍摄视频录制fragment，视频预览fragment
 */

@Route(path = "/luxalbum/record")
public class RecordVideoActivity extends BaseActivity implements VideoSelectListener {

    @BindView(3099)
    public FrameLayout container;

    @Autowired(name = "isFromPublish")
    public boolean fromPublish;

    /**
     * Set once the player fragment replaces the recorder; onCancel sets RESULT_CANCELED only when
     * it is true.
     */
    public boolean fragmentShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(14673);
        super.onCreate(savedInstanceState);
        if (!RecordChecker.canRecord(this)) {
            finish();
        }
        AppMethodBeat.o(14673);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_record_video;
    }

    @Override
    public boolean isStateLayoutEnabled() {
        return true;
    }

    @Override
    public void initPresenters() {
        AppMethodBeat.i(14674);
        // Injection must come before showRecordFragment, because fromPublish chooses the value
        // passed to RecordVideoFragment.
        ARouter.getInstance().inject(this);
        showRecordFragment();
        AppMethodBeat.o(14674);
    }

    public final void showRecordFragment() {
        AppMethodBeat.i(14675);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so each call, including a retake, leaves one fragment in the
        // container; fromPublish true passes 60, otherwise 30.
        fragmentTransaction.replace(AlbumIds.container, RecordVideoFragment.newInstance(fromPublish ? 60 : 30));
        fragmentTransaction.commit();
        AppMethodBeat.o(14675);
    }

    @Override
    public void onCropResult(@Nullable CropParam cropParam, boolean fromClip) {
        AppMethodBeat.i(14676);
        // In publish mode the clip goes to the edit screen instead of the preview. Its path
        // becomes the item's file path, crop URI and URI, so VideoInfo.getVideoInfo probes cropUri
        // when the item's width or height is not positive.
        if (fromPublish) {
            AlbumItem item = new AlbumItem();
            item.setFilePath(cropParam.videoPath);
            item.cropUri = Uri.fromFile(new File(cropParam.videoPath));
            item.duration = cropParam.duration;
            item.size = FileSizeUtils.getFileSize(cropParam.videoPath);
            item.uri = Uri.fromFile(new File(cropParam.videoPath));
            MediaScanner.scanFile(item.uri);
            Intent data = new Intent(this, VideoEditActivity.class);
            data.putExtra("DATA", item);
            // Request code 8193 is matched in onActivityResult, which passes the edit result on.
            startActivityForResult(data, 8193);
        } else {
            //开始播放
            VideoPlayerFragment fragment = VideoPlayerFragment.newInstance(cropParam);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(AlbumIds.container, fragment);
            fragmentTransaction.commit();
            fragmentShown = true;
        }

        AppMethodBeat.o(14676);
    }

    @Override
    public void onRetake(@Nullable String VideoPath) {
        AppMethodBeat.i(14677);
        // The recorded path is not used; a fresh recorder fragment replaces the player.
        showRecordFragment();
        AppMethodBeat.o(14677);
    }

    @Override
    public void finishWithResult(@Nullable String path, int duration) {
        AppMethodBeat.i(14678);
        // VIDEO_PATH and VIDEO_DURATION carry the chosen clip back with RESULT_OK, and the
        // activity then closes.
        Intent data = new Intent();
        data.putExtra("VIDEO_PATH", path);
        data.putExtra("VIDEO_DURATION", duration);
        setResult(RESULT_OK, data);
        finish();
        AppMethodBeat.o(14678);
    }

    @Override
    public void onCancel() {
        AppMethodBeat.i(14679);
        if (fragmentShown)
            setResult(RESULT_CANCELED);
        finish();
        AppMethodBeat.o(14679);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppMethodBeat.i(14680);
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and 122 are accepted. The edit screen's data is passed on unchanged. Any other
        // result keeps this activity open.
        if (requestCode == 8193 && (resultCode == RESULT_OK || resultCode == 122)) {
            setResult(RESULT_OK, data);
            finish();
        }
        AppMethodBeat.o(14680);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
