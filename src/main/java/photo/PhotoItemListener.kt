package photo

/**
 * Told when a picture of the publish screen's picture grid is dragged to another place.
 */
interface PhotoItemListener {
    fun onPhotoMoved(fromPosition: Int, targetPosition: Int)
}
