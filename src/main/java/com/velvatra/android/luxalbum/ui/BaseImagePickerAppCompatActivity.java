/*
 * Base activity that receives picker results: when a result arrives with code 121 and data, the
 * string list under extra_result_bundle goes to onSelectionResult, which does nothing unless a
 * subclass overrides it.
 */
package com.velvatra.android.luxalbum.ui;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class BaseImagePickerAppCompatActivity extends BaseAppCompatActivity {

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    AppMethodBeat.i(12938);
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 121 && data != null) {
      // getStringArrayListExtra yields null when the extra is missing, so overrides must handle a
      // null list.
      ArrayList<String> list = data.getStringArrayListExtra("extra_result_bundle");
      onSelectionResult(list);
    }
    AppMethodBeat.o(12938);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this, hasFocus);
  }

  @Override
  public int getLayoutId() {
    return -1;
  }

  public void onSelectionResult(ArrayList<String> uris) {

  }

}
