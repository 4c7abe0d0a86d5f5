package component

/**
 * Base of the room's components (audio, video chat, game, connection).
 */
abstract class Component
