// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout dialog_star_push_bind_douyin: the views of a Fragment showing it, looked up by id.
package kotlinx.android.synthetic.main.dialog_star_push_bind_douyin

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belretix.ylde.R

/**
 * Each read looks the view up again, whereas the plugin caches found views per Fragment until
 * onDestroyView.
 */
val Fragment.rv_douyin: RecyclerView? get() = view?.findViewById(R.id.rv_douyin)
val Fragment.iv_close: ImageView? get() = view?.findViewById(R.id.iv_close)
