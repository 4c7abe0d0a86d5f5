/*
 * Rejects a device when Build.BRAND contains "samsung" or Build.MODEL contains "NX563J". The match
 * is a case-sensitive substring test, so "Samsung" passes, and so do empty values.
 */
package app.init;

import android.os.Build;
import android.text.TextUtils;

public class DeviceFilter {

    public static boolean isAllowedDevice() {
        //过滤三星
        String brand = Build.BRAND;
        if(!TextUtils.isEmpty(brand) && brand.contains("samsung")){
            return false;
        }
        //NX563J
        String model = Build.MODEL;
        if(!TextUtils.isEmpty(model) && model.contains("NX563J")){
           return false;
        }
        return true;
    }
}
