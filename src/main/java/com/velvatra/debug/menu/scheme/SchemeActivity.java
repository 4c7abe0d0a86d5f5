/*
 * Lists route schemes as tappable blue text rows and opens each one through ARouter. A scheme read
 * from a QR code by ScannerActivity is stored in the static SchemeHistory set, shown as a new row
 * and navigated to at once. onCreate rebuilds the rows from that set. Here the history lives only
 * in a static field, so it lasts as long as the process.
 */
package com.velvatra.debug.menu.scheme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.qrcode.ScannerActivity;

import java.util.HashSet;
import java.util.Set;

import app.layout.IdRes2;
import app.layout.LayoutRes2;

@Route(path = "/debug/menu/scheme")
public class SchemeActivity extends AppCompatActivity {
    public LinearLayout schemeContainer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The decision rests on the result code alone, and a null intent is ignored.
        if (resultCode == ScannerActivity.resultCode && data != null) {
            String scheme = data.getStringExtra(ScannerActivity.resultKey);
            if (TextUtils.isEmpty(scheme)) {
                Toast.makeText(this, "获取scheme失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The set drops a repeated scheme, but addSchemeView still appends a second row for
            // it.
            SchemeHistory.addScheme(scheme);
            addSchemeView(scheme);
            ARouter.getInstance()
                   .build(scheme)
                   .navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_scheme);
        schemeContainer = findViewById(IdRes2.scheme_container);
        loadSavedSchemes();
    }

    public final void addSchemeView(String scheme) {
        TextView view = new TextView(this);
        view.setMaxLines(2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // setPadding takes pixels, unlike the dp text size set above.
        view.setPadding(0, 24, 0, 24);
        view.setText(scheme);
        view.setTextColor(Color.BLUE);
        view.setOnClickListener(v -> ARouter.getInstance()
                                            .build(scheme)
                                            .navigation());
        schemeContainer.addView(view);
    }

    public void schemeQrCode(View view) {
        // Request code 1, and the answer comes back through onActivityResult.
        startActivityForResult(new Intent(this, ScannerActivity.class), 1);
    }

    public final void loadSavedSchemes() {
        // HashSet keeps no insertion order, so rows may return in a different order than they were
        // scanned. Empty strings get no row.
        for (String scheme : SchemeHistory.getSchemes()) {
            if (!scheme.isEmpty()) {
                addSchemeView(scheme);
            }
        }
    }

    public static class SchemeHistory {
        /**
         * Shared by every instance of the activity and reachable from outside through the public
         * field.
         */
        public static Set<String> schemes = new HashSet<>(0);

        public static void addScheme(String scheme) {
            schemes.add(scheme);
        }

        public static Set<String> getSchemes() {
            return schemes;
        }
    }
}
