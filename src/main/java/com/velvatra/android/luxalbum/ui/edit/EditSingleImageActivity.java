/*
 * Shows one image, whose path comes from the intent, scaled to the screen width, and offers a
 * delete action. initData loads the bitmap into the photo view and wires the icon and the text
 * delete controls, both of which call deleteAndFinish to return resultCodeDelete. The toolbar back
 * item and the system back press both call finishWithoutResult instead, which sets no result at
 * all.
 */
package com.velvatra.android.luxalbum.ui.edit;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.lux.widget.photoview.LuxPhotoView;
import com.velvatra.lux.widget.toolbar.LuxToolbar;
import com.velvatra.lux.widget.toolbar.ToolbarItem;

import app.image.PathUtils;

import res.AlbumIds;
import res.LayoutRes2;
import res.PreviewStrings;

import ui.util.ScreenUtils;

public class EditSingleImageActivity extends BaseAppCompatActivity {
    /**
     * Intent key under which callers pass the image path that initData reads.
     */
    public static String extraPathKey = "extra_path";
    /**
     * Result code that marks a delete; it is the only result this screen ever sets.
     */
    public static int resultCodeDelete = 66;

    @BindView(3361)
    public LuxPhotoView photoView;

    @BindView(3197)
    public ImageView ivDelete;

    @BindView(3530)
    public TextView tvDelete;

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(13118);
        finishWithoutResult();
        AppMethodBeat.o(13118);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.activity_edit_single_image;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(13116);
        LuxToolbar toolbar = findViewById(AlbumIds.album_toolbar);
        toolbar.setDefaultFontName("iconfont/yuer_iconfont.ttf");

        ToolbarItem item1 = new ToolbarItem(1, PreviewStrings.back_icon);
        item1.setClickListener(this::onBackClick);
        toolbar.addLeftItem(item1);

        toolbar.setImmersive(true);
        toolbar.setImmersionType(1);

        String path = getIntent().getStringExtra(extraPathKey);
        // Requests a decode at full screen width, with the height taken as width divided by the
        // aspect ratio from PathUtils; on a 1080-pixel-wide screen and a ratio of 1.5, the target
        // is 1080 by 720. ARGB_8888 decoding and high priority favour quality and loading order,
        // and fitCenter keeps the whole image visible inside that box.
        Glide.with(this)
                .asBitmap()
                .load(path)
                .apply(
                        new RequestOptions()
                                .override(
                                        ScreenUtils.getScreenWidth(),
                                        (int) (ScreenUtils.getScreenWidth() / PathUtils.getAspectRatio(path, this))
                                )
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .priority(Priority.HIGH)
                                .fitCenter()
                )
                .into(photoView);
        // Icon and label are separate views, so each gets its own listener, and both lead to
        // deleteAndFinish.
        ivDelete.setOnClickListener(this::onDeleteIconClick);
        tvDelete.setOnClickListener(this::onDeleteTextClick);
        AppMethodBeat.o(13116);
    }

    private void onBackClick(View view) {
        AppMethodBeat.i(13122);
        finishWithoutResult();
        AppMethodBeat.o(13122);
    }

    private void onDeleteIconClick(View view) {
        AppMethodBeat.i(13121);
        deleteAndFinish();
        AppMethodBeat.o(13121);
    }

    private void onDeleteTextClick(View view) {
        AppMethodBeat.i(13120);
        deleteAndFinish();
        AppMethodBeat.o(13120);
    }

    /**
     * Sets resultCodeDelete with a "path" extra before finish, so the result is in place when
     * control returns to the caller.
     */
    public final void deleteAndFinish() {
        AppMethodBeat.i(13117);
        Intent intent = new Intent();
        intent.putExtra("path", "");
        setResult(resultCodeDelete, intent);
        finish();
        AppMethodBeat.o(13117);
    }

    /**
     * Finishes without calling setResult, so the caller receives the platform's default canceled
     * result.
     */
    public final void finishWithoutResult() {
        AppMethodBeat.i(13119);
        finish();
        AppMethodBeat.o(13119);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public boolean isStatusBarLight() {
        return false;
    }
}
