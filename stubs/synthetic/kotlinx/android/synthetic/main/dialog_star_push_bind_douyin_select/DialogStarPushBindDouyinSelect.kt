// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout dialog_star_push_bind_douyin_select: the views of a Fragment showing it, looked up by id.
package kotlinx.android.synthetic.main.dialog_star_push_bind_douyin_select

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belretix.ylde.R
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Each read looks the view up again, whereas the plugin caches found views per Fragment until
 * onDestroyView.
 */
val Fragment.tfl_tag: TagFlowLayout? get() = view?.findViewById(R.id.tfl_tag)
val Fragment.iv_close: ImageView? get() = view?.findViewById(R.id.iv_close)
val Fragment.tv_reset: TextView? get() = view?.findViewById(R.id.tv_reset)
val Fragment.tv_confirm: TextView? get() = view?.findViewById(R.id.tv_confirm)
