/*
 * Implements MessageModule and adds no members of its own.
 */
package app.send

import app.im.session2.MessageModule

class DefaultMessageModule : MessageModule {
}
