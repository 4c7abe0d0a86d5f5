/*
 * Two-way message contract: one type is sent out, another type is received.
 */
package channel

interface DuplexChannel<SendType, ReceiveType> {
    fun send(message: SendType): Boolean
    fun receive(message: ReceiveType): Boolean
}
