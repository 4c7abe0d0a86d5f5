/*
 * Fills an image-style dialog by sizing and loading the content image, showing or hiding the close
 * icon, and sending taps on either view to the callback as dismiss events tagged with their
 * source. bindImage chooses between a local placeholder drawable, a URL, or both, and sets a 16dp
 * corner radius on every path. hasText treats null and empty strings alike.
 */
package dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.lux.widget.LuxIconFont;
import com.velvatra.lux.widget.dialog.LuxDialog;
import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogDismissEventSource;

import callback.DialogActionCallback;

import app.indicator.ViewIds;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

public class ImageDialogBinder implements DialogBinder {

    @Override
    public void bind(View rootView, final LuxDialog.Builder builder, final DialogActionCallback callback) {
        AppMethodBeat.i(21533);
        // A null view or builder skips all binding; the o call runs before returning so every i
        // call in this class is matched by an o call with the same number.
        if (rootView == null || builder == null) {
            AppMethodBeat.o(21533);
            return;
        }

        YppImageView ivImage = rootView.findViewById(ViewIds.contentImage);
        // With fitCenter, clearing the dimension ratio and wrapping the height lets the image keep
        // its own proportions; this only happens when the image sits in a ConstraintLayout,
        // otherwise its layout is left as inflated.
        if (builder.fitCenter && ivImage.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
            layoutParams.dimensionRatio = null;
            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        bindImage(ivImage, builder.imageUrl, builder.placeholderResId);

        LuxIconFont closeIcon = rootView.findViewById(ViewIds.closeIcon);
        if (builder.isShowCloseIcon) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        // The listener is attached whatever the icon's visibility, and a null callback makes both
        // taps do nothing.
        closeIcon.setOnClickListener(v -> {
            AppMethodBeat.i(21537);
            if (callback != null) {
                callback.onDismiss(v, LuxDialogDismissEventSource.CLOSEICON);
            }
            AppMethodBeat.o(21537);
        });
        ivImage.setOnClickListener(v -> {
            AppMethodBeat.i(21536);
            if (callback != null) {
                callback.onDismiss(v, LuxDialogDismissEventSource.IMAGE);
            }
            AppMethodBeat.o(21536);
        });
        AppMethodBeat.o(21533);
    }

    public final void bindImage(YppImageView ivImgContent, String imgUrl, int placeholderResId) {
        AppMethodBeat.i(21534);
        int radius = ScreenUtils.dp2px(16f);
        // Example: a positive placeholder with a null URL loads the drawable; placeholder 0 with a
        // URL loads the URL only; both set shows the placeholder while the URL loads; neither set
        // falls to the last branch, which passes the empty URL to loadUrl.
        if (placeholderResId > 0 && !hasText(imgUrl)) {
            ivImgContent.setRadius(radius);
            ivImgContent.loadDrawable(ResourcesKt.getDrawableCompat(placeholderResId));
        } else if (placeholderResId <= 0 && hasText(imgUrl)) {
            ivImgContent.setRadius(radius);
            ivImgContent.loadUrl(imgUrl);
        } else if (placeholderResId > 0 && hasText(imgUrl)) {
            ivImgContent.setRadius(radius);
            ivImgContent.setPlaceholderResource(placeholderResId);
            ivImgContent.loadUrl(imgUrl);
        } else {
            ivImgContent.setRadius(radius);
            ivImgContent.loadUrl(imgUrl);
        }
        AppMethodBeat.o(21534);
    }

    public final boolean hasText(String text) {
        AppMethodBeat.i(21535);
        boolean hasText = !TextUtils.isEmpty(text);
        AppMethodBeat.o(21535);
        return hasText;
    }
}
