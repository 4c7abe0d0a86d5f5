package event;

/**
 * Posted on the EventBus when the server answers that the app must be updated (code 8070).
 */
public class CheckUpdateEvent {
}
