package bean;

/**
 * Base of the room data beans that the room driver stores and looks up by class.
 */
public class RoomBase {
}
