package app.util4

import android.os.Bundle
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

object BundleUtils {
    @JvmOverloads
    @JvmStatic
    fun getBoolean(bundle: Bundle?, key: String?, defaultValue: Boolean? = null): Boolean {
        AppMethodBeat.i(4337);
        var cdefaultValue = defaultValue
        if (bundle != null) {
            // A null default is read as false. With a null bundle the given default is used, and a
            // null default there still gives false.
            cdefaultValue = bundle.getBoolean(key, defaultValue ?: false)
        }
        val result = cdefaultValue ?: false
        AppMethodBeat.o(4337);
        return result
    }

    @JvmOverloads
    @JvmStatic
    fun getString(bundle: Bundle?, key: String?, defaultValue: String? = null): String {
        AppMethodBeat.i(4350);
        var cdefaultValue = defaultValue
        if (bundle != null) {
            cdefaultValue = bundle.getString(key, defaultValue)
        }
        // A null bundle, an absent key, or a stored null with no default all give the empty
        // string.
        val result = cdefaultValue ?: ""
        AppMethodBeat.o(4350);
        return result
    }

    @JvmOverloads
    @JvmStatic
    fun getSerializable(bundle: Bundle?, key: String?, defaultValue: Serializable?): Serializable? {
        AppMethodBeat.i(4372);
        var cdefaultValue = defaultValue
        if (bundle != null) {
            // Only a non-null stored value replaces the default.
            bundle.getSerializable(key)?.let { cdefaultValue = it }
        }
        AppMethodBeat.o(4372);
        return cdefaultValue
    }
}
