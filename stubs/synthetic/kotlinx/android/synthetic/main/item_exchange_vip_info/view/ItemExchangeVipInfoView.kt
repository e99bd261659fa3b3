// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout item_exchange_vip_info: the views of a View inflated from it, looked up by id.
package kotlinx.android.synthetic.main.item_exchange_vip_info.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belretix.ylde.R

val View.tv_money: TextView get() = findViewById(R.id.tv_money)
val View.tv_obtain_des: TextView get() = findViewById(R.id.tv_obtain_des)
val View.rl_item: RelativeLayout get() = findViewById(R.id.rl_item)
