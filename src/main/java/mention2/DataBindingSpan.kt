package mention2

/** The span that binds a mention to its data: the data object itself, set over its name. */
typealias DataBindingSpan = app.listener2.SpannableNameProvider
