/*
 * Holds a user's account figures as strings: six amounts default to "0", four VIP and star fields
 * default to null, and it is Java-serializable.
 */
package com.velvatra.android.pt.commonbiz.repo

import java.io.Serializable

/**
 * Every property is a var, so equals and hashCode change when any field is reassigned.
 */
data class UserAccountInfo(
    var charmAmount: String = "0",
    var diamondAmount: String = "0",
    var balanceAmount: String = "0",
    var diamondVipLevel: String? = null,
    var diamondVipName: String? = null,
    var starAmount: String? = null,
    var starDiamondAmount: String? = null,
    var monthTotalAccount: String = "0",
    var incomeAmount: String = "0",
    var goldAmount: String = "0"
) : Serializable
