/*
 * Provides one lazily created, synchronized instance; checkUserData has an empty body, so calls
 * have no effect.
 */
package userdata

import app.user.UserData

class UserDataManager {

    fun checkUserData(userData: UserData) {

    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserDataManager()
        }
    }
}
