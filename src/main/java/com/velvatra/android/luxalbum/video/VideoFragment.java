/*
 * Shows the album's videos in a grid fed by the AlbumViewModel's videoCursor, and starts one of
 * two flows. Tapping an item checks its duration and opens VideoEditActivity; tapping the camera
 * cell asks for camera and audio permission and then opens the record route from the activity.
 * Both flows use request code 8193, and a VideoEditActivity result of 122 is passed on to the host
 * activity, which then finishes. initViewsAfterInflate must run before initData, because initData
 * reads viewModel.
 */
package com.velvatra.android.luxalbum.video;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseFragment;
import com.velvatra.android.luxalbum.model.Album;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.utils.FixedGridLayoutManager;

import app.album2.SelectConfig;

import app.viewmodel.AlbumViewModel;

import androidx.lifecycle.ViewModelProviders;

import album.ui.AlbumMediaAdapter;

import kotlin.Unit;

import logging.Logger2;

import media.CaptureHelper;

import decoration.GridSpacingItemDecoration;

import res.AlbumIds;
import res.DimenRes;
import res.LayoutRes2;

import app.toast.ToastUtils2;

import permission2.PermissionRequester;

import ui.util.ScreenUtils;

public class VideoFragment extends BaseFragment implements AlbumMediaAdapter.OnAlbumItemClickListener, AlbumMediaAdapter.OnCameraClickListener {
    public AlbumViewModel viewModel;
    public CaptureHelper captureHelper;
    public SelectConfig albumConfig;

    /**
     * The permission callback navigates only on success, with the activity as the result receiver,
     * and returns null as the Kotlin Unit the callback type expects.
     */
    private Unit openRecorder(Boolean success) {
        AppMethodBeat.i(14355);
        if (success) {
            ARouter.getInstance().build("/luxalbum/record")
                    .withBoolean("isFromPublish", true)
                    .navigation(getActivity(), 8193);
        }
        AppMethodBeat.o(14355);
        return null;
    }


    /**
     * Ignores null or already closed cursors. In fullScreen mode the empty text stays visible up
     * to a count of 1, otherwise only at 0: with fullScreen and 1 row, 1 > 1 is false so it shows,
     * and with 2 rows it hides. The adapter then takes the new cursor.
     */
    private void onCursorChanged(TextView emptyTextView, AlbumMediaAdapter adapter, Cursor cursor) {
        AppMethodBeat.i(14356);
        if (cursor == null) {
            AppMethodBeat.o(14356);
            return;
        }

        if (cursor.isClosed()) {
            Logger2.log("VideoFragment observe.cursor closed");

            AppMethodBeat.o(14356);
            return;
        }
        int count = cursor.getCount();
        emptyTextView.setVisibility(count > (albumConfig != null && albumConfig.fullScreen ? 1 : 0) ? View.GONE : View.VISIBLE);
        adapter.swapCursor(cursor);
        AppMethodBeat.o(14356);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_video;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(14351);
        super.initData();
        albumConfig = SelectConfig.getInstance();
        // Only fullScreen mode creates the capture helper; a missing cameraConfig is only logged
        // and is still passed on.
        if (albumConfig.fullScreen) {
            captureHelper = new CaptureHelper(getActivity(), this);
            if (albumConfig.cameraConfig == null) {
                Log.e(simpleName, "Don't forget to set CaptureStrategy.");
            }
            captureHelper.setCaptureConfig(albumConfig.cameraConfig);
        }
        RecyclerView mRecyclerView = rootView.findViewById(AlbumIds.album_media_recycler);
        TextView emptyTextView = rootView.findViewById(AlbumIds.tv_empty);
        // maxCount serves as the grid's column count and is clamped to at least 1, so a setting of
        // 0 or below still yields one column.
        int maxCount = Math.max(SelectConfig.getInstance().maxCount, 1);
        mRecyclerView.setLayoutManager(new FixedGridLayoutManager(getActivity(), maxCount));
        int space = getResources().getDimensionPixelSize(DimenRes.media_grid_spacing);
        // The spacing is the larger of SelectConfig.pageIndex and the media_grid_spacing
        // dimension.
        int spacing = Math.max(SelectConfig.getInstance().pageIndex, space);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(maxCount, spacing, true, ScreenUtils.dp2px(2.0F)));
        mRecyclerView.setHasFixedSize(true);
        AlbumMediaAdapter mAlbumMediaAdapter = new AlbumMediaAdapter(getActivity(), null, mRecyclerView, true);
        mRecyclerView.setAdapter(mAlbumMediaAdapter);
        mAlbumMediaAdapter.setOnItemClickListener(this);
        mAlbumMediaAdapter.setOnCameraClickListener(this);
        // The observer is registered only when getActivity() is non-null. Otherwise the grid stays empty.
        if (getActivity() != null) {
            viewModel.videoCursor.observe(getViewLifecycleOwner(), cursor -> onCursorChanged(emptyTextView, mAlbumMediaAdapter, cursor));
        }
        AppMethodBeat.o(14351);
    }

    @Override
    public void initViewsAfterInflate() {
        AppMethodBeat.i(14350);
        super.initViewsAfterInflate();
        if (getActivity() != null) {
            // Scoping to the activity shares one AlbumViewModel with other components of that
            // activity; without an activity it falls back to a fragment-scoped instance.
            viewModel = ViewModelProviders.of(getActivity()).get(AlbumViewModel.class);
        } else {
            viewModel = ViewModelProviders.of(this).get(AlbumViewModel.class);
        }
        AppMethodBeat.o(14350);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppMethodBeat.i(14353);
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 122 from VideoEditActivity is handled: its data becomes the host activity's
        // result and the host finishes.
        if (requestCode == 8193 && resultCode == 122) {
            if (getActivity() != null) {
                getActivity().setResult(122, data);
                getActivity().finish();
            }
        }
        AppMethodBeat.o(14353);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCameraClick() {
        AppMethodBeat.i(14354);
        if (getActivity() != null) {
            PermissionRequester.INSTANCE.requestCameraAndAudio(getActivity(), "unknown", (success) -> openRecorder(success));
        }
        AppMethodBeat.o(14354);
    }

    @Override
    public void onItemClick(Album album, AlbumItem item, int position) {
        // albumConfig is set in initData, so this must not run before it. Example with borderWidth
        // 10: the lower limit is 10000, so a duration of 10000 is rejected and 10001 passes. The
        // upper check rejects anything from 600000 (1000*60*10) up. Null or non-video items skip
        // both checks and open the editor.
        AppMethodBeat.i(14352);
        if (item != null && item.isVideo() && item.duration <= albumConfig.borderWidth * 1000) {
            ToastUtils2.showIcon("请上传10~600s的视频");
            AppMethodBeat.o(14352);
            return;
        }
        if (item != null && item.isVideo() && item.duration >= 1000 * 60 * 10) {
            ToastUtils2.showIcon("请上传10~600s的视频");
            AppMethodBeat.o(14352);
            return;
        }

        Intent intent = new Intent(getActivity(), VideoEditActivity.class);
        intent.putExtra("DATA", item);
        startActivityForResult(intent, 8193);
        AppMethodBeat.o(14352);
    }
}
