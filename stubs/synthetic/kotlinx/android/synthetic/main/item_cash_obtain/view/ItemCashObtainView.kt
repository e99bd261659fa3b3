// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout item_cash_obtain: the views of a View inflated from it, looked up by id.
package kotlinx.android.synthetic.main.item_cash_obtain.view

import android.view.View
import android.widget.TextView
import com.belretix.ylde.R

val View.tv_cash_status: TextView get() = findViewById(R.id.tv_cash_status)
val View.tv_cash_date: TextView get() = findViewById(R.id.tv_cash_date)
val View.tv_cash_user_name: TextView get() = findViewById(R.id.tv_cash_user_name)
val View.tv_money: TextView get() = findViewById(R.id.tv_money)
