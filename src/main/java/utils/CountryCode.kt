package utils

/**
 * The phone number with the mainland country code in front (+86…), the form in which the
 * password reset sends it; a number that already starts with + keeps its own code.
 */
fun String.addCountryCode(): String = if (startsWith("+")) this else "+86$this"
