package logout

import android.text.TextUtils
import android.widget.Toast
import com.velvatra.environment.EnvironmentService

/**
 * Tells the user why the session ended, before the account logs out.
 */
class LogoutHandler private constructor() {

    fun handleLogout(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(EnvironmentService.getInstance().context, message, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        @JvmStatic
        val instance = LogoutHandler()
    }
}
