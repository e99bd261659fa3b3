// Stand-in for the accessors that Kotlin's android-extensions plugin (not available with Kotlin 2)
// generated for layout activity_web_recharge: the views of an Activity showing it, looked up by id.
package kotlinx.android.synthetic.main.activity_web_recharge

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import com.belretix.ylde.R

/**
 * Each read calls findViewById again, whereas the plugin caches found views per Activity.
 */
val Activity.webview: WebView get() = findViewById(R.id.webview)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
