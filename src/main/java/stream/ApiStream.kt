package stream

import io.reactivex.Flowable

/**
 * The stream that the API services return: RxJava's Flowable, as the Retrofit factory's
 * RxJava2CallAdapterFactory makes it.
 */
typealias ApiStream<T> = Flowable<T>
