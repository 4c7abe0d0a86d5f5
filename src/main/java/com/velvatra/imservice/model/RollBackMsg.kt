package com.velvatra.imservice.model

/**
 * A message that takes back (rolls back) an earlier one: extMsgId is the taken-back message's
 * id, timestamp the time of the roll-back in milliseconds as text.
 */
data class RollBackMsg(val timestamp: String, val extMsgId: String?)
