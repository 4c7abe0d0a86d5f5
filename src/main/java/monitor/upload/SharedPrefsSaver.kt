/*
 * Implements KeyValueStore on a private SharedPreferences file and supports only String values:
 * get returns the default for any other type, and put ignores them.
 */
package monitor.upload

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.calmelor.CalmelorMonitor

object SharedPrefsSaver : KeyValueStore {

        private var preferences: SharedPreferences? = null


        override fun <T> get(key: String, defaultValue: T): T? {
            val preferences = getPreferences()
            var result = defaultValue
            // An empty key also returns defaultValue unchanged.
            if (preferences != null && !TextUtils.isEmpty(key) && defaultValue is String ) {
                result =
                    preferences.getString(key, defaultValue)?.let { it as? T ?: defaultValue } ?: defaultValue

            }
            return result
        }


        override fun <T> put(key: String, value: T) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            val editor = getPreferences()?.edit()
            if (value is String && editor != null) {
                editor.putString(key, value)
            }

            // apply writes asynchronously, and the editor is still applied when nothing was put
            // because the value was not a String.
            editor?.apply()
        }

        private fun getPreferences(): SharedPreferences? {
            // Created lazily on first use, so CalmelorMonitor's applicationContext must be set by
            // then.
            if (preferences == null) {
                preferences =
                    CalmelorMonitor.instance.applicationContext.getSharedPreferences(
                        "CalmelorDataSaver",
                        Context.MODE_PRIVATE
                    )
            }
            return preferences
        }

}
