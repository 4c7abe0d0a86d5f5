package app.emitter

/**
 * The result channel of a one-shot job: RxJava's PublishSubject under the name its callers use.
 */
typealias ResultEmitter<T> = io.reactivex.subjects.PublishSubject<T>
