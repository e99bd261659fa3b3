/*
 * Binds each Role to an item_role row: a gender of 1 shows the boy icon and any other value the
 * girl icon, then the name and description fill their text views; a null holder or item leaves the
 * row as it was.
 */
package com.alralin.mvvm.adapter.subscribe

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.Role

/**
 * 角色适配器
 */
class RoleAdapter(data: List<Role>?): BaseAdapter<Role>(R.layout.item_role, data) {
    override fun convert(holder: BaseViewHolder?, item: Role?) {

        holder ?: return
        item ?: return

        // The else branch also catches unknown or null genders, so a row is never left with a
        // stale icon from a recycled view.
        if (item.gender == 1) {
            holder.itemView.findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.icon_boy)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.icon_girl)
        }

        // 角色名称
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.apply {
            text = item.roleName
        }

        // 角色介绍
        holder.itemView.findViewById<TextView>(R.id.tv_content)?.apply {
            text = item.description
        }
    }
}
