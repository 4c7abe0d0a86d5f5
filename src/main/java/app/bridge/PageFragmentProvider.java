package app.bridge;

import app.h5.page.H5PageFragment;

public interface PageFragmentProvider {
    H5PageFragment getPageFragment();

    H5PageFragment getHalfPageFragment();
}
