package ui.util

/**
 * Prepares a phone number or password for a passport request. The app's passport server here
 * takes values as typed, so only surrounding blanks are removed.
 */
object PhoneMaskUtils {
    @JvmStatic
    fun mask(value: String?): String = value?.trim() ?: ""

    @JvmStatic
    fun maskValue(value: String?): String = value?.trim() ?: ""
}
