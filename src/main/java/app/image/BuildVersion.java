/*
 * Reports whether the device runs API level KitKat or newer.
 */
package app.image;

import android.os.Build;

public class BuildVersion {
  public static boolean isKitKatOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }
}
