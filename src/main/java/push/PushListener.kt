package push

/**
 * Takes over the page a tapped push opens: the push service hands it the push's scheme.
 */
interface PushListener {

    fun handlePushScheme(value: String?)
}
