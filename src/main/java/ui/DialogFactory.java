/*
 * Builds Dialogs that show a given view horizontally centered, with a width tied to the screen
 * width and a set window animation.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.ui.res.StringIds;

import ui.util.ScreenUtils;

/**
 * 弹框生产工厂
 */

public class DialogFactory {

    public static Dialog createCenteredDialog(Context context, View dialogView) {
        AppMethodBeat.i(7757);
        // StringIds.buttonTextId is passed as the dialog's theme resource.
        Dialog dialog = new Dialog(context, StringIds.buttonTextId);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Width is screen width minus dpToPx(context, 80): if that gives 240 on a 1080-pixel
        // screen, the dialog is 840 wide.
        params.width = screenWidth - ScreenUtils.dpToPx(context, 80.0F);
        dialogWindow.setGravity(Gravity.CENTER);
        // StringIds.redPackagePopId is applied as the window animation style.
        dialogWindow.setWindowAnimations(StringIds.redPackagePopId);
        AppMethodBeat.o(7757);
        return dialog;
    }


}
