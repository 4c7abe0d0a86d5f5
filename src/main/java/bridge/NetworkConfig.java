package bridge;

/** A container option group the H5Container builder carries; it has no settings yet. */
public class NetworkConfig {
}
