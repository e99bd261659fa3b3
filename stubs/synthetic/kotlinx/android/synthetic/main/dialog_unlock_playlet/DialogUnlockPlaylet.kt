// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout dialog_unlock_playlet: the views of a Fragment showing it, looked up by id.
package kotlinx.android.synthetic.main.dialog_unlock_playlet

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belretix.ylde.R

/**
 * Each read looks the view up again, whereas the plugin caches found views per Fragment until
 * onDestroyView.
 */
val Fragment.rv_unlock_config: RecyclerView? get() = view?.findViewById(R.id.rv_unlock_config)
val Fragment.tv_unlock_all: TextView? get() = view?.findViewById(R.id.tv_unlock_all)
val Fragment.tv_unlock_single: TextView? get() = view?.findViewById(R.id.tv_unlock_single)
val Fragment.tv_unlock_play: TextView? get() = view?.findViewById(R.id.tv_unlock_play)
val Fragment.iv_close: ImageView? get() = view?.findViewById(R.id.iv_close)
