/*
 * Immutable holder handed to CommonTabLayout; each getter returns its constructor value unchanged,
 * so tabs change only by building new entities.
 */
package com.dalvoza.video.mvvm.common

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A CommonTabLayout tab: its title and the icons for the selected and unselected state.
 */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
