/*
 * Turns text into SpannableString, by start–end range or whole, after init.
 */
package app.text

import android.text.SpannableString

interface TextSpanner {
    fun init(pattern: String, user: String)
    fun span(context: String, start: Int, end: Int): SpannableString

    fun spanText(context: String): SpannableString
}
