package app.store

import android.content.Context
import android.content.SharedPreferences
import app.configstore.ConfigStore
import com.velvatra.environment.EnvironmentService

/**
 * A named key-value store kept in the SharedPreferences file of that name; EmojiStorage creates
 * one under the name "penta_emojis", the config service one under "bixin_config_center".
 */
class KeyValueStore(val name: String) : ConfigStore {

    private val prefs: SharedPreferences
        get() = EnvironmentService.getInstance().context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    override fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
