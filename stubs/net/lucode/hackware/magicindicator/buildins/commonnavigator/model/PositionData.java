/*
 * Stand-in for MagicIndicator's title position (net.lucode.hackware.magicindicator, not served by
 * any registry): e and g, the shrunk names the app reads, are the left and right x of a title's
 * content.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int e;
    public int g;
}
