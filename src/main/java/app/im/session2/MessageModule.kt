package app.im.session2

/**
 * The message module of the Hermes SDK, handed out by HermesSdk for this type.
 */
interface MessageModule
