/*
 * Plain holder for one badge's display state, starting hidden with empty text.
 */
package com.velvatra.lib.reddot;

public class RedDotInfo {
    public String badgeId;

    @Type
    public int badgeType;
    public boolean visible = false;
    public int iconWidth;
    public int iconHeight;
    public String text = "";

    public @interface Type {
    }
}
