/*
 * Serializable mutable holder of one unread count, starting at zero.
 */
package com.velvatra.android.pt.container.model

import java.io.Serializable

class TimingCalibrationInfoDTO : Serializable {
    var unReadCount: Int = 0
}
