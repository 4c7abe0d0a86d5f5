/* Stand-in for the Logan log SDK's business-type enum (not served by any registry): the constant this app uses. */
package com.dianping.logan;

public enum LoganBusinessType {
    IM_SELF_BUILD
}
