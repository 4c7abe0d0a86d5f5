package spanstyle

/** Gives the colour that a mention or link span is drawn in. */
interface SpanStyleProvider {
    val spanColor: Int
}
