/*
 * Supplies the H5 page fragment and its half-page variant.
 */
package app.bridge;

import app.h5.page.H5PageFragment;

public interface DataSourceProvider {
    H5PageFragment getPageFragment();

    H5PageFragment getHalfPageFragment();
}
