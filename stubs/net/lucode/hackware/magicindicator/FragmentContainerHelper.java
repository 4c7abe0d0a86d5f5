/*
 * Stand-in for MagicIndicator's position lookup (net.lucode.hackware.magicindicator, not served by
 * any registry). getImitativePositionData gives the title at index; past either end it
 * gives the end title moved on by its own width per step, so an indicator can scroll beyond it.
 */
package net.lucode.hackware.magicindicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class FragmentContainerHelper {

    public static PositionData getImitativePositionData(List<PositionData> positions, int index) {
        if (index >= 0 && index < positions.size()) {
            return positions.get(index);
        }
        PositionData end = index < 0 ? positions.get(0) : positions.get(positions.size() - 1);
        int steps = index < 0 ? index : index - positions.size() + 1;
        PositionData moved = new PositionData();
        int shift = steps * (end.mContentRight - end.mContentLeft);
        moved.mContentLeft = end.mContentLeft + shift;
        moved.mContentRight = end.mContentRight + shift;
        return moved;
    }
}
