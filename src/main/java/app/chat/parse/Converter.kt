/*
 * Declares a single conversion from a T input to an F result, which may be null.
 */
package app.chat.parse

/**
 * 格式转换
 */
interface Converter<T, F> {
    fun convert(input: T): F?
}
