/*
 * Constructed from a request code, a result code and an Intent.
 */
package activity.result;

import android.content.Intent;

public class ActivityResult2 {

    public ActivityResult2(int requestCode, int resultCode, Intent intent) {
    }

}
