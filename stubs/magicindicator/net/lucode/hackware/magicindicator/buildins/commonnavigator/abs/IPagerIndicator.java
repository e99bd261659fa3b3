// Stand-in for MagicIndicator's IPagerIndicator (not served here): the view drawn under the tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty here, unlike MagicIndicator's, which declares the pager scroll and tab position callbacks.
 */
public interface IPagerIndicator {
}
