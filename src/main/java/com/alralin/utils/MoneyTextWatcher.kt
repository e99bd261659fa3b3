/*
 * Normalises an amount field after each edit by rewriting its text and moving the cursor to the
 * end.
 */
package com.alralin.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Keeps an amount field to money: no leading zeros, a lone "." becomes "0.", two decimals at most. */
class MoneyTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        var fixed = text
        // Example: ".5" becomes "0.5".
        if (fixed.startsWith(".")) fixed = "0$fixed"
        // Strips leading zeros unless a dot follows: "007" gives "7", "00.5" gives "0.5", and a
        // lone "0" stays.
        while (fixed.length > 1 && fixed.startsWith("0") && fixed[1] != '.') fixed = fixed.substring(1)
        val dot = fixed.indexOf('.')
        // Truncates rather than rounds: "3.456" gives "3.45".
        if (dot >= 0 && fixed.length - dot - 1 > 2) fixed = fixed.substring(0, dot + 3)
        // setText calls this watcher again, and the second pass finds nothing to change, which
        // ends the recursion.
        if (fixed != text) {
            editText.setText(fixed)
            editText.setSelection(fixed.length)
        }
    }
}
