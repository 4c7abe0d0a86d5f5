/*
 * Centered consent popup for the user and privacy protocols. createContentView builds the rounded
 * card and wires the two buttons. It also turns the first and last occurrence of each protocol
 * label in the message into a clickable span that opens its URL through an ACTION_VIEW intent.
 * Agree runs the caller's listener and then dismisses; disagree dismisses and finishes the host
 * activity. Outside dismissal is turned off, and the key listener returns true for every event.
 */
package com.velvatra.android.pt.container.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.commonbiz.net.ApiConstants;
import com.velvatra.lux.utils.LuxShapeBuilder;
import com.velvatra.popup.BasePopupWindow;

import app.theme2.ColorIds;
import app.theme2.ResId;
import app.theme2.ResLayout;
import app.theme2.ShareResourceIds;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

public class ProtocolWarningWindow extends BasePopupWindow {

    /**
     * Supplied by the caller of show and invoked on each agree click.
     */
    public final View.OnClickListener agreeListener;

    public ProtocolWarningWindow(Activity activity, View.OnClickListener agreeListener) {
        super(activity);
        AppMethodBeat.i(23008);
        setOutSideDismiss(false);
        this.agreeListener = agreeListener;
        this.activity = activity;
        AppMethodBeat.o(23008);
    }

    /**
     * Host activity, used to start the link intents and to finish on disagree.
     */
    public final Activity activity;

    public static void show(Activity activity, View.OnClickListener agreeListener) {
        AppMethodBeat.i(23007);
        BasePopupWindow popupWindow = new ProtocolWarningWindow(activity, agreeListener);
        popupWindow.setPopupGravity(Gravity.CENTER);
        popupWindow.showPopupWindow();
        AppMethodBeat.o(23007);
    }

    @Override
    public View createContentView() {
        AppMethodBeat.i(23009);
        View view = createPopupById(ResLayout.popupProtocolWarning);
        TextView agreeButton = view.findViewById(ResId.agreeButton);
        TextView messageText = view.findViewById(ResId.messageText);
        TextView disagreeButton = view.findViewById(ResId.disagreeButton);
        LuxShapeBuilder builder = new LuxShapeBuilder();
        builder.setSolidColor(ResourcesKt.getColorCompat(ColorIds.backgroundColor));
        builder.setCornerRadius(ScreenUtils.dpToPx(16.0F));
        view.setBackground(builder.build());

        String content = ResourcesKt.getStringById(ShareResourceIds.protocolText);
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String value1 = ResourcesKt.getStringById(ShareResourceIds.userProtocolLabel);
        String value2 = ResourcesKt.getStringById(ShareResourceIds.privacyProtocolLabel);
        // indexOf and lastIndexOf give the first and last occurrence of each label; when a label
        // appears once, both of its spans cover the same range and open the same URL. A missing
        // label gives -1, which makes setSpan throw, so the protocol text must contain both
        // labels.
        int index1 = content.indexOf(value1);
        int index2 = content.lastIndexOf(value1);
        int length1 = value1.length();
        int index3 = content.indexOf(value2);
        int index4 = content.lastIndexOf(value2);
        int length2 = value2.length();
        sb.setSpan(createClickSpan(this::onUserProtocolClick),
                index1,
                index1 + length1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(createClickSpan(this::onUserProtocolLinkClick),
                index2,
                index2 + length1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(createClickSpan(this::onPrivacyProtocolClick),
                index3,
                index3 + length2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(createClickSpan(this::onPrivacyProtocolLinkClick),
                index4,
                index4 + length2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what lets the spans react to taps; without it the text only looks
        // like links.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(sb);
        agreeButton.setOnClickListener(this::onAgreeClick);
        disagreeButton.setOnClickListener(this::onDisagreeClick);
        setKeyEventListener(event -> true);
        AppMethodBeat.o(23009);
        return view;
    }

    /**
     * Wraps a listener in a span drawn in the link color without an underline.
     * super.updateDrawState runs first, and the color and underline it sets are then overridden.
     */
    public final ClickableSpan createClickSpan(View.OnClickListener listener) {
        AppMethodBeat.i(23010);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppMethodBeat.i(23005);
                listener.onClick(view);
                AppMethodBeat.o(23005);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                AppMethodBeat.i(23006);
                super.updateDrawState(ds);
                ds.setColor(ResourcesKt.getColorCompat(ColorIds.linkColor));
                ds.setUnderlineText(false);
                AppMethodBeat.o(23006);
            }
        };
        AppMethodBeat.o(23010);
        return span;
    }

    public final void openUrl(String url) {
        AppMethodBeat.i(23011);
        // A finishing or destroyed activity starts nothing, so a tap that arrives during teardown
        // is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            AppMethodBeat.o(23011);
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK marks the viewer to be launched as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        AppMethodBeat.o(23011);
    }

    private void onDisagreeClick(View view) {
        AppMethodBeat.i(23012);
        // The popup is dismissed before the host finishes, so the window is torn down while its
        // activity is still alive.
        dismiss();
        activity.finish();
        AppMethodBeat.o(23012);
    }

    private void onAgreeClick(View view) {
        AppMethodBeat.i(23013);
        // The caller's listener runs before the popup's own dismiss() call.
        agreeListener.onClick(view);
        dismiss();
        AppMethodBeat.o(23013);
    }

    /**
     * The link and plain variants of each protocol open the same URL; they differ only as separate
     * span targets.
     */
    private void onPrivacyProtocolLinkClick(View view) {
        AppMethodBeat.i(23014);
        openUrl(ApiConstants.PANDORA.PRIVACY_PROTOCOL.getUrl());
        AppMethodBeat.o(23014);
    }

    private void onPrivacyProtocolClick(View view) {
        AppMethodBeat.i(23015);
        openUrl(ApiConstants.PANDORA.PRIVACY_PROTOCOL.getUrl());
        AppMethodBeat.o(23015);
    }

    private void onUserProtocolLinkClick(View view) {
        AppMethodBeat.i(23016);
        openUrl(ApiConstants.PANDORA.USER_PROTOCOL.getUrl());
        AppMethodBeat.o(23016);
    }

    private void onUserProtocolClick(View view) {
        AppMethodBeat.i(23017);
        openUrl(ApiConstants.PANDORA.USER_PROTOCOL.getUrl());
        AppMethodBeat.o(23017);
    }

}
