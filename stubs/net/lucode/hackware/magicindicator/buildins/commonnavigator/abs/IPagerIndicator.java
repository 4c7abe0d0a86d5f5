/*
 * Stand-in for MagicIndicator's pager indicator contract (net.lucode.hackware.magicindicator, not
 * served by any registry): the members that the app overrides.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface IPagerIndicator {

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> positions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
