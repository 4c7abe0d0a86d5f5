/*
 * Caches the latest push registration id and device token and passes each new value to its
 * listeners. Every add call also replays the cached value to the listener it was given, so a
 * listener added after the value arrived still receives it. All updates and registrations are
 * synchronized on the one shared instance, so listeners are called while that lock is held.
 */
package push

import android.util.Pair
import com.bx.calmelor.trace.core.AppMethodBeat

import listener.DeviceTokenListener
import listener.RegIdListener

import java.util.HashSet

internal class PushManager2 private constructor() {
	companion object {
		@Volatile
		private var instance: PushManager2? = PushManager2()
			private set

		/**
		 * The instance is already created when the companion initialises, so the locked double
		 * check only builds one if the field is null at this point.
		 */
		fun getInstance(): PushManager2? {
			AppMethodBeat.i(7389);
			if (instance == null) {
				synchronized(PushManager2::class.java) {
					if (instance == null) {
						instance = PushManager2()
					}
				}
			}
			AppMethodBeat.o(7389);
			return instance
		}
	}

	private var registrationId: String? = null
	private var deviceTokenInfo: Pair<Int, String>? = null
	private val deviceTokenListeners by lazy {
		mutableListOf<DeviceTokenListener>()
	}

	private val regIdListeners by lazy {
		HashSet<RegIdListener>()
	}

	@Synchronized
	internal fun updateDeviceToken(deviceType: Int, token: String) {
		AppMethodBeat.i(7406);
		deviceTokenInfo = Pair(deviceType, token)
		deviceTokenListeners.forEach {
			it.onDeviceToken(deviceType, token)
		}
		AppMethodBeat.o(7406);
	}

	@Synchronized
	internal fun setRegistrationId(registrationId: String?) {
		AppMethodBeat.i(7405);
		// A null or empty id is ignored, so the stored id and the listeners keep the last
		// non-empty value.
		if (registrationId.isNullOrEmpty()) {
			AppMethodBeat.o(7405);
			return
		}
		this.registrationId = registrationId
		regIdListeners.forEach {
			it.onRegId(registrationId)
		}
		AppMethodBeat.o(7405);
	}

	@Synchronized
	fun addRegIdListener(listener: RegIdListener) {
		AppMethodBeat.i(7401);
		// The set already rejects duplicates, so this check only avoids a second add.
		if (!regIdListeners.contains(listener)) {
			regIdListeners.add(listener)
		}
		// The replay runs even when the listener was already registered, so calling this twice
		// delivers the current id twice.
		if (!registrationId.isNullOrEmpty()) {
			listener.onRegId(registrationId!!)
		}
		AppMethodBeat.o(7401);
	}

	@Synchronized
	fun addDeviceTokenListener(listener: DeviceTokenListener) {
		AppMethodBeat.i(7402);
		if (!deviceTokenListeners.contains(listener)) {
			deviceTokenListeners.add(listener)
		}
		// Unlike the registration id, a token is replayed whenever one has been stored, even if it
		// is empty.
		if (deviceTokenInfo != null) {
			val deviceType = deviceTokenInfo!!.first
			listener.onDeviceToken(deviceType, deviceTokenInfo!!.second)
		}
		AppMethodBeat.o(7402);
	}
}
