// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout item_star_push_movie_ticket: the views of a View inflated from it, looked up by id.
package kotlinx.android.synthetic.main.item_star_push_movie_ticket.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belretix.ylde.R

val View.iv_fengmian: ImageView get() = findViewById(R.id.iv_fengmian)
val View.tv_juming: TextView get() = findViewById(R.id.tv_juming)
val View.tv_rate: TextView get() = findViewById(R.id.tv_rate)
