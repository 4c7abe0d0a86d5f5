/*
 * Adds nothing to RoomBase beyond a distinct type.
 */
package bean;

public class SimpleBean extends RoomBase {
}
