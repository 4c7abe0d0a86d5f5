/*
 * Stand-in for the business categories of the Logan logging SDK (not served by any registry).
 */
package com.dianping.logan;

public enum LoganBusinessType {
    IM_SELF_BUILD
}
