/*
 * Wraps the backend's list of PopInfoConfig entries; the list is null until assigned.
 */
package com.velvatra.android.pt.basecontainer.pop.model;

import java.io.Serializable;
import java.util.List;

public class PopModel implements Serializable {

    /*
     *  后端下发配置
     */
    public List<PopInfoConfig> popInfo;

}
