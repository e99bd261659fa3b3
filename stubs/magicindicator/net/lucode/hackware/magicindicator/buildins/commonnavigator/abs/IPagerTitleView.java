// Stand-in for MagicIndicator's IPagerTitleView (not served here): a tab title told how far the
// pager has scrolled onto it (enter) or off it (leave), as a fraction from 0 to 1.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Lacks MagicIndicator's onSelected and onDeselected, so tabs hear only scroll fractions.
 */
public interface IPagerTitleView {

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
