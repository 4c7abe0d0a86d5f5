/*
 * Exposes the string id of the H5 permission-denied text.
 */
package resources;

import com.velbevio.penta.R;

public final class ResourceIds {
    public static final int permissionDenied = R.string.h5_permission_denied;
}
