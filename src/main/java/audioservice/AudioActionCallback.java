package audioservice;

/** Handed to an audio service with each dispatched action; the caller overrides what it needs. */
public interface AudioActionCallback {
}
