package app.picture

/** The label that the server gives a picture much taller than wide. */
private const val LONG_PICTURE_LABEL = "long"

/**
 * Whether a picture's label marks it as a long picture, which the previewer shows scrolled
 * instead of fitted.
 */
fun isLongPictureLabel(label: String?): Boolean = label == LONG_PICTURE_LABEL
