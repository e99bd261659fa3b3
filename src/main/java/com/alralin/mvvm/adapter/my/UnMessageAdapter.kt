/*
 * Fills each row from a nullable UnMessageModel; a null entry leaves all three texts empty.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.UnMessageModel

/** The message list's rows: title, time, content, and a dot while the message is unread. */
class UnMessageAdapter(data: MutableList<UnMessageModel?>?) : BaseAdapter<UnMessageModel?>(R.layout.item_un_message, data) {

    override fun convert(holder: BaseViewHolder, item: UnMessageModel?) {
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = item?.title
        holder.itemView.findViewById<TextView>(R.id.tv_time)?.text = item?.createTime
        holder.itemView.findViewById<TextView>(R.id.tv_content)?.text = item?.content
        // Only isRead equal to 1 hides the dot; 0, any other value or a null item keeps it shown.
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift.
        holder.itemView.findViewById<View>(R.id.view_un_message)?.visibility =
            if (item?.isRead == 1) View.INVISIBLE else View.VISIBLE
    }
}
