package app.util4

/**
 * Reads a wait time such as "5分钟后解除" or "30秒" as seconds: the first number, times 3600 for
 * 小时, 60 for 分 and 1 otherwise; 60 when the text holds no number.
 */
object DurationParser {
    private val pattern = Regex("(\\d+)\\s*(小时|分|秒)?")

    @JvmStatic
    fun parseSeconds(text: String?): Long {
        val match = pattern.find(text ?: "") ?: return 60
        val value = match.groupValues[1].toLong()
        return when (match.groupValues[2]) {
            "小时" -> value * 3600
            "分" -> value * 60
            else -> value
        }
    }
}
