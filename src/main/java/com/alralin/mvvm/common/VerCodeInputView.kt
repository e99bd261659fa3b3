/*
 * Builds the six boxes once in init and keeps them in order in boxes; each box's watcher and key
 * listener reach its neighbours by index there. The callback is read only when the last digit
 * arrives, so the listener can be set at any time before that.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Six one-digit boxes for a bank's verification code: typing moves to the next box, deleting in
 * an empty box goes back, and the listener gets the whole code once every box is filled.
 */
class VerCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val boxes = ArrayList<EditText>()
    private var onComplete: ((String) -> Unit)? = null
    private val density = resources.displayMetrics.density

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (i in 0 until COUNT) {
            val box = EditText(context).apply {
                gravity = Gravity.CENTER
                inputType = InputType.TYPE_CLASS_NUMBER
                // One character per box, so a second key press in a full box is dropped instead of
                // spilling over.
                filters = arrayOf(InputFilter.LengthFilter(1))
                setTextColor(Color.parseColor("#333333"))
                background = GradientDrawable().apply {
                    setStroke(density.toInt(), Color.parseColor("#CCCCCC"))
                    cornerRadius = 4 * density
                }
            }
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Clearing a box, including by the delete handling below, ends here, so
                    // deleting never moves focus forward or reports a code.
                    if (s.isNullOrEmpty()) return
                    if (i < COUNT - 1) boxes[i + 1].requestFocus()
                    // Joins every box, so the length reaches 6 only when none is empty; changing a
                    // digit in a full code fires the listener again.
                    val code = boxes.joinToString("") { it.text.toString() }
                    if (code.length == COUNT) onComplete?.invoke(code)
                }
            })
            // Acts only on the key press, not the release, so one delete acts once; an empty first
            // box (i is 0) falls through to normal handling.
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && box.text.isEmpty() && i > 0) {
                    boxes[i - 1].text.clear()
                    boxes[i - 1].requestFocus()
                    true
                } else {
                    false
                }
            }
            boxes.add(box)
            addView(box, LayoutParams((BOX_DP * density).toInt(), (BOX_DP * density).toInt()))
        }
    }

    /** Spreads the boxes over the view's width once it is laid out. */
    fun setAutoWidth() {
        post {
            val gap = (8 * density).toInt()
            // For example, with width 1080 px, no padding and density 3: gap is 24, and side is
            // (1080 − 120) / 6 = 160 px. A side of 0 or less, as before layout or in a tight view,
            // keeps the 40 dp boxes.
            val side = (width - paddingLeft - paddingRight - gap * (COUNT - 1)) / COUNT
            if (side <= 0) return@post
            boxes.forEachIndexed { i, box ->
                box.layoutParams = LayoutParams(side, side).apply { if (i > 0) leftMargin = gap }
            }
        }
    }

    fun setOnCompleteListener(listener: (String) -> Unit) {
        onComplete = listener
    }

    private companion object {
        const val COUNT = 6
        const val BOX_DP = 40
    }
}
