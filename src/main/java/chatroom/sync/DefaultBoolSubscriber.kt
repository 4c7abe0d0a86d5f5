/*
 * Result subscriber typed to Boolean, used for delete requests whose result is not inspected.
 */
package chatroom.sync

import com.elralix.net.lift.ResultSubscriber

class DefaultBoolSubscriber : ResultSubscriber<Boolean>()
