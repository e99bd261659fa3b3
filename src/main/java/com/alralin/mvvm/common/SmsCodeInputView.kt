/*
 * Builds a six-box SMS code entry from an inflated layout. One shared TextWatcher is attached to
 * every box. After any edit it re-reads all six boxes and moves focus to the first empty one. Once
 * none are empty, it passes their joined text to onInputComplete. The watcher must exist before
 * initListener attaches it, which the order of the init block ensures.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.belretix.ylde.R

class SmsCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    private var rootView: View? = null
    private var etCode1: AppCompatEditText? = null
    private var etCode2: AppCompatEditText? = null
    private var etCode3: AppCompatEditText? = null
    private var etCode4: AppCompatEditText? = null
    private var etCode5: AppCompatEditText? = null
    private var etCode6: AppCompatEditText? = null
    private var textWatcher: TextWatcher? = null
    private var smsCode: String? = null
    private var code1: String? = null
    private var code2: String? = null
    private var code3: String? = null
    private var code4: String? = null
    private var code5: String? = null
    private var code6: String? = null
    /**
     * Set by the host; called with the six joined characters each time an edit leaves all six
     * boxes non-empty, so editing an already filled box fires it again.
     */
    var onInputComplete: ((smsCodeText: String) -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this LinearLayout's child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sms_code_input_view, this, false)
        addView(rootView)
        initView(rootView)
        // Must run before initListener, because addTextChangedListener receives the current value
        // of textWatcher, which would still be null if the two calls were swapped.
        initTextWatcher()
        initListener()
    }

    private fun initView(rootView: View?) {
        etCode1 = rootView?.findViewById(R.id.et_code1)
        etCode2 = rootView?.findViewById(R.id.et_code2)
        etCode3 = rootView?.findViewById(R.id.et_code3)
        etCode4 = rootView?.findViewById(R.id.et_code4)
        etCode5 = rootView?.findViewById(R.id.et_code5)
        etCode6 = rootView?.findViewById(R.id.et_code6)
    }

    private fun initListener() {
        etCode1?.addTextChangedListener(textWatcher)
        etCode2?.addTextChangedListener(textWatcher)
        etCode3?.addTextChangedListener(textWatcher)
        etCode4?.addTextChangedListener(textWatcher)
        etCode5?.addTextChangedListener(textWatcher)
        etCode6?.addTextChangedListener(textWatcher)
    }

    private fun initTextWatcher() {
        // One watcher serves all six boxes, so it cannot tell which box changed and instead
        // rebuilds the whole state from every box on each call.
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Values are trimmed, so a box holding only spaces counts as empty for the focus
                // checks below.
                code1 = etCode1?.text?.toString()?.trim()
                code2 = etCode2?.text?.toString()?.trim()
                code3 = etCode3?.text?.toString()?.trim()
                code4 = etCode4?.text?.toString()?.trim()
                code5 = etCode5?.text?.toString()?.trim()
                code6 = etCode6?.text?.toString()?.trim()
                smsCode = code1 + code2 + code3 + code4 + code5 + code6

                // Focus goes to the first empty box in order; e.g. with boxes 1 and 2 filled,
                // typing into box 2 leaves focus on box 3, and clearing box 2 later sends focus
                // back to box 2 even if box 5 still has text.
                when {
                    code1.isNullOrEmpty() -> {
                        etCode1?.requestFocus()
                    }
                    code2.isNullOrEmpty() -> {
                        etCode2?.requestFocus()
                    }
                    code3.isNullOrEmpty() -> {
                        etCode3?.requestFocus()
                    }
                    code4.isNullOrEmpty() -> {
                        etCode4?.requestFocus()
                    }
                    code5.isNullOrEmpty() -> {
                        etCode5?.requestFocus()
                    }
                    code6.isNullOrEmpty() -> {
                        etCode6?.requestFocus()
                    }
                    else -> {
                        //回调
                        if (!etCode1?.text.isNullOrEmpty()
                            && !etCode2?.text.isNullOrEmpty()
                            && !etCode3?.text.isNullOrEmpty()
                            && !etCode4?.text.isNullOrEmpty()
                            && !etCode5?.text.isNullOrEmpty()
                            && !etCode6?.text.isNullOrEmpty()
                        ) {
                            smsCode = code1 + code2 + code3 + code4 + code5 + code6
                            // Reached only when all six trimmed values are non-empty, so the host
                            // never receives a partial code.
                            onInputComplete?.invoke(smsCode!!)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }

    companion object
}
