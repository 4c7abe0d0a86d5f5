package util

/**
 * Community ids travel as strings; the share-info request wants the number. An id that is not a
 * whole number (or none) gives null.
 */
object CommunityIdParser {
    fun parse(communityId: String?): Long? = communityId?.trim()?.toLongOrNull()
}
