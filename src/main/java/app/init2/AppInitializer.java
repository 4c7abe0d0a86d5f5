/*
 * Static init hook for the Application; its empty body does nothing.
 */
package app.init2;

import android.app.Application;

public class AppInitializer {

    public static void init(Application application) {
    }

}
