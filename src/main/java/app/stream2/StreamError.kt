/*
 * Error value built from a numeric id and a message.
 */
package app.stream2

class StreamError(id: Int, message: String)
