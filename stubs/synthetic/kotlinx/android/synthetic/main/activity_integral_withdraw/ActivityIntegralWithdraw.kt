// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout activity_integral_withdraw: the views of an Activity showing it, looked up by id.
package kotlinx.android.synthetic.main.activity_integral_withdraw

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belretix.ylde.R

/**
 * Each read calls findViewById again. The plugin's accessors in a Kotlin Activity instead keep
 * every view they find in a per-Activity cache after the first lookup.
 */
val Activity.tv_cash_ali: TextView get() = findViewById(R.id.tv_cash_ali)
val Activity.tv_qq: TextView get() = findViewById(R.id.tv_qq)
val Activity.cl_draw: ConstraintLayout get() = findViewById(R.id.cl_draw)
val Activity.rv_draw_prize: RecyclerView get() = findViewById(R.id.rv_draw_prize)
val Activity.rv_vip_list: RecyclerView get() = findViewById(R.id.rv_vip_list)
val Activity.rlv_money_list: RecyclerView get() = findViewById(R.id.rlv_money_list)
val Activity.tv_cash_his: TextView get() = findViewById(R.id.tv_cash_his)
val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_go_draw: TextView get() = findViewById(R.id.tv_go_draw)
val Activity.tv_obtain: TextView get() = findViewById(R.id.tv_obtain)
val Activity.tv_exchange: TextView get() = findViewById(R.id.tv_exchange)
val Activity.tv_copy: TextView get() = findViewById(R.id.tv_copy)
val Activity.tv_goods_integral_history: TextView get() = findViewById(R.id.tv_goods_integral_history)
val Activity.tv_goods_integral: TextView get() = findViewById(R.id.tv_goods_integral)
val Activity.tv_goods_integral_trans: TextView get() = findViewById(R.id.tv_goods_integral_trans)
