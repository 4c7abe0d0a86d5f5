package tunnel

/**
 * The owner of a socket connection (a Mercury tunnel's SocketManager).
 */
interface SocketTunnel
