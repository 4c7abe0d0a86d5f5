/*
 * Shows a pop-up image in a dialog 292 dp wide. newInstance packs the PopInfoConfig and scene name
 * into the arguments; initView reads them back, loads the image, reports the display and wires the
 * close button. Tapping the image dismisses the dialog and routes to the configured scheme.
 * Tapping close just dismisses it. Both paths tell the dialog's callback which one was taken.
 */
package com.velvatra.android.pt.container.pop;

import app.poptrack.PopActionTracker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.android.pt.basecontainer.pop.PopScene;
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;
import com.velvatra.android.pt.basecontainer.pop.model.PopFormatDTO;
import com.velvatra.android.pt.basecontainer.pop.model.PopInfoConfig;
import com.velvatra.lux.widget.LuxIconFont;

import java.io.Serializable;

import app.theme2.ResId;
import app.theme2.ResLayout;

import ui.util.ScreenUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ActivityDialog extends CommonBaseDialog {
    public YppImageView imageView;
    public LuxIconFont closeButton;

    @Override
    public int getLayoutResId() {
        return ResLayout.activityDialog;
    }

    @Override
    public void initView(@NonNull View view) {
        AppMethodBeat.i(22945);
        imageView = view.findViewById(ResId.activityImage);
        closeButton = view.findViewById(ResId.activityClose);
        Bundle b = getArguments();
        // Returning here also skips setupClicks, so the close button gets no listener.
        if (b == null) {
            AppMethodBeat.o(22945);
            return;
        }
        Serializable s = b.getSerializable("data_key");
        // Anything other than a PopInfoConfig under data_key skips both loading and reporting, but
        // clicks are still wired.
        if (s instanceof PopInfoConfig) {
            PopInfoConfig c = (PopInfoConfig) s;
            showImage(c.formatDTO);
            reportAction(b, c);
        }
        setupClicks();
        AppMethodBeat.o(22945);
    }

    @Override
    public int getDialogWidth() {
        AppMethodBeat.i(22950);
        int width = ScreenUtils.dpToPx(292.0F);
        AppMethodBeat.o(22950);
        return width;
    }

    public final void setupClicks() {
        AppMethodBeat.i(22949);
        closeButton.setOnClickListener(v -> onCloseClick(v));
        AppMethodBeat.o(22949);
    }

    private void onCloseClick(View v) {
        AppMethodBeat.i(22951);
        dismiss();
        if (getCallback() != null) {
            // true marks a close; onActionClick passes false after navigating.
            getCallback().test(true);
        }
        AppMethodBeat.o(22951);
    }

    private void onActionClick(PopFormatDTO dto, View v) {
        AppMethodBeat.i(22952);
        // The dialog is dismissed even when the scheme is empty, and in that case neither
        // navigation nor the callback follows.
        dismiss();
        if (!TextUtils.isEmpty(dto.scheme)) {
            ARouter.getInstance().build(dto.scheme).navigation();
            if (getCallback() != null) {
                getCallback().test(false);
            }
        }
        AppMethodBeat.o(22952);
    }

    public final void showImage(PopFormatDTO formatDTO) {
        AppMethodBeat.i(22947);
        if (formatDTO == null) {
            // A null format leaves nothing to show, so the dialog closes. reportAction in initView
            // still runs afterwards.
            dismiss();
        } else {
            // The listener is added before loadUrl so that this load's result reaches it.
            imageView.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    AppMethodBeat.i(22941);
                    resizeImage(resource);
                    AppMethodBeat.o(22941);
                    // Returning false lets Glide still put the drawable into the view after the
                    // resize.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide's default path, and the
                    // view keeps its current layout size.
                    return false;
                }
            });
            imageView.loadUrl(formatDTO.imgUrl);
            imageView.setOnClickListener(v -> onActionClick(formatDTO, v));
        }
        AppMethodBeat.o(22947);

    }

    public final void resizeImage(Drawable resource) {
        AppMethodBeat.i(22948);
        // A view without layout parameters has nothing to resize, so it is left alone.
        if (resource == null || imageView.getLayoutParams() == null) {
            AppMethodBeat.o(22948);
            return;
        }
        int availableWidth = ScreenUtils.dpToPx(292.0F);
        int availableHeight = ScreenUtils.dpToPx(387.0F);
        // Equals 292 / 387 to float precision, which is the aspect ratio of the available box.
        float r = 0.75452197F;

        float width = resource.getIntrinsicWidth();
        float height = resource.getIntrinsicHeight();
        float targetW, targetH;

        // Images at least as wide, relative to height, as the box fill its width; taller ones fill
        // its height. If dpToPx gives 876 and 1161, a 600 x 400 image (ratio 1.5) becomes 876 x
        // 584. A 300 x 600 image (ratio 0.5) becomes 580 x 1161, because the int cast truncates
        // 580.5.
        if (width/height >= r) {
            // 以宽为标准
            targetW = availableWidth;
            targetH = availableWidth * height / width;
        } else {
            // 以高为标准
            targetH = availableHeight;
            targetW = availableHeight * width / height;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) targetW;
        params.height = (int) targetH;
        imageView.setLayoutParams(params);
        AppMethodBeat.o(22948);
    }

    public final void reportAction(Bundle b, PopInfoConfig c) {
        AppMethodBeat.i(22946);
        PopActionRequest r = new PopActionRequest();
        r.popSceneKeyId = c.popSceneKeyId;
        // The scene key is the PopScene's toString, as stored by newInstance.
        r.popIndexKey = b.getString("scene_key");
        PopActionTracker.getInstance().report(r);
        AppMethodBeat.o(22946);
    }


    public static ActivityDialog newInstance(PopInfoConfig data, PopScene scene) {
        AppMethodBeat.i(22944);
        Bundle b = new Bundle();
        b.putSerializable("data_key", data);
        // scene must be non-null, since toString is called on it here.
        b.putString("scene_key", scene.toString());

        ActivityDialog d = new ActivityDialog();
        d.setArguments(b);
        AppMethodBeat.o(22944);
        return d;
    }
}
