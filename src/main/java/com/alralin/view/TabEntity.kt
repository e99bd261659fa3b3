/*
 * Adapts a title and two icon resource ids to the flyco tab layout's entity interface; all three
 * stay mutable after construction.
 */
package com.alralin.view

import com.flyco.tablayout.listener.CustomTabEntity

/** A tab of the flyco tab layouts: its title and its selected and unselected icons (0: none). */
class TabEntity @JvmOverloads constructor(
    var title: String?,
    var selectedIcon: Int = 0,
    var unSelectedIcon: Int = 0
) : CustomTabEntity {
    override fun getTabTitle(): String? = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
