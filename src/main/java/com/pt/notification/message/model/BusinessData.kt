/*
 * Serializable bag of nullable business, message and template identifiers, initially null.
 */
package com.pt.notification.message.model

import java.io.Serializable

class BusinessData : Serializable {
    var businessId: String? = null

    var businessCode: String? = null
    var messageId: String? = null

    var templateId: String? = null
}
