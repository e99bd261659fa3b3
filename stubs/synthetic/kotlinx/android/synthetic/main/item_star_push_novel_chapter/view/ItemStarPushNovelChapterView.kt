// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout item_star_push_novel_chapter: the views of a View inflated from it, looked up by id.
package kotlinx.android.synthetic.main.item_star_push_novel_chapter.view

import android.view.View
import android.widget.TextView
import com.belretix.ylde.R

val View.tv_tab_name: TextView get() = findViewById(R.id.tv_tab_name)
