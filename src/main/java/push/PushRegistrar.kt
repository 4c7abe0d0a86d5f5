/*
 * Reports push ids to the server. registerListeners attaches two listeners to PushManager2, and
 * both feed uploadRegistrationId with a server id type, the new id and the previous id saved in
 * ConfigManager. The upload skips an id already sent for that type under the current account
 * token. Otherwise it builds a JPushRegistrationRequest with the old and current device ids and
 * notification status and sends it with up to three retries. A failed send clears the cached entry
 * so that a later delivery of the same id tries again.
 */
package push

import android.util.SparseArray
import com.bx.calmelor.trace.core.AppMethodBeat
import com.ishumei.smantifraud.SmAntiFraud
import com.velvatra.accountservice.AccountService
import com.velvatra.environment.EnvironmentService
import com.velvatra.pushservice.repository.model.JPushRegistrationRequest
import com.elralix.net.lift.ResultSubscriber

import app.notify.NotificationStatus
import listener.DeviceTokenListener
import listener.RegIdListener
import api.PushRequestApi
import config.ConfigManager
import log.Logger2

/**
 * push registration id 上报处理类
 *
 */
internal object PushRegistrar {
  private val TAG = PushRegistrar::class.java.simpleName
  /**
   * Maps each server id type to the last id sent for it under the account token in accountId.
   */
  private val registrationIds = SparseArray<String>()
  private var accountId: String? = null
  private val regIdListener: RegIdListener  by lazy {
    object : RegIdListener {
      override fun onRegId(registrationId: String?) {
        AppMethodBeat.i(7410);
        if (registrationId.isNullOrEmpty()) {
          AppMethodBeat.o(7410);
          return
        }
        handleRegistrationId(registrationId)
        AppMethodBeat.o(7410);
      }
    }
  }
  private val deviceTokenListener: DeviceTokenListener by lazy {
    object : DeviceTokenListener {
      override fun onDeviceToken(deviceType: Int, token: String?) {
        AppMethodBeat.i(7414);
        val reqIdType = toServerRegIdType(deviceType)
        if (token.isNullOrEmpty() || reqIdType <= 0) {
          AppMethodBeat.o(7414);
          return
        }
        // The saved token is read before the upload and overwritten after it, so the request
        // carries the previous value. It is overwritten whether or not the upload succeeds.
        val oldToken = ConfigManager.getInstance().get("device_agent_push_register_id", "") as String
        uploadRegistrationId(reqIdType, token, oldToken)
        ConfigManager.getInstance().put("device_agent_push_register_id", token)
        AppMethodBeat.o(7414);
      }
    }
  }

  fun registerListeners() {
    AppMethodBeat.i(7420);
    PushManager2.getInstance()?.addRegIdListener(regIdListener)
    PushManager2.getInstance()?.addDeviceTokenListener(deviceTokenListener)
    AppMethodBeat.o(7420);
  }

  private fun uploadRegistrationId(regIdType: Int, registrationId: String, oldRegistrationId: String) {
    AppMethodBeat.i(7424);
    // A change of account token drops every cached id, so the same ids are sent again for the new
    // account.
    if (accountId != AccountService.getInstance().token) {
      registrationIds.clear()
      accountId = AccountService.getInstance().token
    }

    // For example, a second delivery of the same token for server type 4 returns here without a
    // request.
    if (registrationIds[regIdType] == registrationId) {
      AppMethodBeat.o(7424);
      return
    }
    registrationIds.put(regIdType, registrationId)

    val oldDeviceId = ConfigManager.getInstance().get("device_jpush_shumei_id", "") as String
    val deviceId: String = SmAntiFraud.getDeviceId()
    // An appId that is not numeric is sent as 0.
    val appId = EnvironmentService.getInstance().appId.toIntOrNull() ?: 0
    Logger2.log(TAG, String.format("uploadRegistrationId, appId: %s, regIdType: %s, registrationId: %s, oldRegistrationId: %s", appId, regIdType, registrationId, oldRegistrationId))
    val req = JPushRegistrationRequest()
    req.oldDeviceId = oldDeviceId
    req.deviceId = deviceId
    req.oldRegistrationId = oldRegistrationId
    req.registrationId = registrationId
    req.status = if (NotificationStatus.isNotificationEnabled) "1" else "0"
    req.regIdType = regIdType
    req.appId = appId
    // The current device id is saved as the old one before the request completes.
    ConfigManager.getInstance().put("device_jpush_shumei_id", deviceId)
    PushRequestApi.register(req).retry(3L).subscribeWith(object : ResultSubscriber<Boolean>() {
      override fun onError(e: Throwable) {
        AppMethodBeat.i(7419);
        super.onError(e)
        // Dropping the entry means an identical id arriving later is not treated as already sent.
        registrationIds.remove(regIdType)
        AppMethodBeat.o(7419);
      }

      override fun onFailure(code: String?, msg: String?) {
        AppMethodBeat.i(7418);
        super.onFailure(code, msg)
        registrationIds.remove(regIdType)
        AppMethodBeat.o(7418);
      }
    })
    AppMethodBeat.o(7424);
  }

  private fun handleRegistrationId(registrationId: String) {
    AppMethodBeat.i(7423);
    val oldRegId = ConfigManager.getInstance().get("device_jpush_register_id", "") as String
    // The registration id uses server type 1 directly. toServerRegIdType never returns 1, so its
    // cache slot is separate from every device token type.
    uploadRegistrationId(1, registrationId, oldRegId)
    ConfigManager.getInstance().put("device_jpush_register_id", registrationId)
    AppMethodBeat.o(7423);
  }

  /**
   * 转换java层的RegId类型为 server端所需要的值
   */
  private fun toServerRegIdType(regIdType: Int): Int {
    // For example, device type 2 becomes 4. Any unmapped type becomes 0, which the token listener
    // rejects.
    return when (regIdType) {
      1 -> 7
      2 -> 4
      3 -> 3
      4 -> 6
      5 -> 5
      else -> 0
    }
  }
}
