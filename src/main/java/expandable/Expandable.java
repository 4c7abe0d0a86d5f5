package expandable;

/**
 * Interface which is implemented by view containers which can be expand
 */
public interface Expandable {

    /**
     * Reports whether the container is currently in its expanded state.
     */
    boolean isExpanded();

}
