package refresh;

/**
 * Header shown above the content while a refresh layout refreshes.
 */
public interface RefreshHeader extends RefreshComponent {
}
