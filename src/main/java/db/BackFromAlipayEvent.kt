/*
 * Declares an event type that carries no data beyond what BaseEvent provides.
 */
package db

class BackFromAlipayEvent : BaseEvent()
