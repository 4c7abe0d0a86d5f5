/*
 * Receives taps from AlbumAdapter: delete and photo taps by position, plus add taps.
 */
package app.album3

interface AlbumListener {
    fun onDeleteClick(position: Int)

    fun onPhotoClick(position: Int)

    fun onAddClick()
}
