/*
 * Holds configuration; only appId is kept as a property, the other arguments are not.
 */
package app.sdk

import connstate.ChannelType

class AppConfig(
    appKey: String, defaultChannelType: ChannelType,
    mainProcess: Boolean,
    val appId: String) {
}
