/*
 * Serializable holder for a single public string field, with no behavior.
 */
package com.velvatra.android.pt.container.virtual;

import java.io.Serializable;

public class ActionViewWakeModel implements Serializable {
    // 用户召回信息
    public String userRecall;
}
