// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout fragment_main_star_push_invite2: the views of a Fragment showing it, looked up by id.
package kotlinx.android.synthetic.main.fragment_main_star_push_invite2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belretix.ylde.R

/**
 * Each read looks the view up again, whereas the plugin caches found views per Fragment until
 * onDestroyView.
 */
val Fragment.rv_poster: RecyclerView? get() = view?.findViewById(R.id.rv_poster)
val Fragment.iv_invite_code: TextView? get() = view?.findViewById(R.id.iv_invite_code)
val Fragment.tv_invite_log: TextView? get() = view?.findViewById(R.id.tv_invite_log)
val Fragment.layout_invite_code: View? get() = view?.findViewById(R.id.layout_invite_code)
val Fragment.tv_confirm: TextView? get() = view?.findViewById(R.id.tv_confirm)
