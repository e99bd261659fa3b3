// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout item_star_push_order: the views of a View inflated from it, looked up by id.
package kotlinx.android.synthetic.main.item_star_push_order.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belretix.ylde.R
import com.facebook.drawee.view.SimpleDraweeView

val View.iv_head: SimpleDraweeView get() = findViewById(R.id.iv_head)
val View.tv_nickname: TextView get() = findViewById(R.id.tv_nickname)
// StarVipLevelView is not built yet (build/not-built.txt); its caller needs this typed as it then.
val View.starVipView: com.alralin.mvvm.ui.star_push.view.StarVipLevelView get() = findViewById(R.id.starVipView)
val View.iv_cover: SimpleDraweeView get() = findViewById(R.id.iv_cover)
val View.tv_playlet_name: TextView get() = findViewById(R.id.tv_playlet_name)
val View.tv_platform_name: TextView get() = findViewById(R.id.tv_platform_name)
val View.tv_orderNo: TextView get() = findViewById(R.id.tv_orderNo)
val View.tv_order_time: TextView get() = findViewById(R.id.tv_order_time)
val View.tv_order_status: TextView get() = findViewById(R.id.tv_order_status)
val View.iv_platform_logo: ImageView get() = findViewById(R.id.iv_platform_logo)
val View.tv_dyCommission: TextView get() = findViewById(R.id.tv_dyCommission)
val View.tv_platformCommission: TextView get() = findViewById(R.id.tv_platformCommission)
val View.tv_order_money: TextView get() = findViewById(R.id.tv_order_money)
val View.tv_predict_money: TextView get() = findViewById(R.id.tv_predict_money)
val View.iv_copy_orderNo: ImageView get() = findViewById(R.id.iv_copy_orderNo)
