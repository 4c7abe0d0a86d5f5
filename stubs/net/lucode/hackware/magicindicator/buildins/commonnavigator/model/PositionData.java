/*
 * Stand-in for MagicIndicator's title position (net.lucode.hackware.magicindicator, not served by
 * any registry): the left and right x of a title's content.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mContentLeft;
    public int mContentRight;
}
