/*
 * Stand-in for MagicIndicator's pager indicator contract (net.lucode.hackware.magicindicator, not
 * served by any registry), under the shrunk member names that the app overrides: a scroll state
 * changed, b the titles' positions are known, f the pager scrolled, g a page was selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface IPagerIndicator {

    void a(int state);

    void b(List<PositionData> positions);

    void f(int position, float positionOffset, int positionOffsetPixels);

    void g(int position);
}
