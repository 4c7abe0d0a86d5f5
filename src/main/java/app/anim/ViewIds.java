package app.anim;

import com.velbevio.penta.R;

/**
 * View ids of the gift player's layout.
 */
public final class ViewIds {

    public static final int yppPlayer = R.id.gift_ypp_player;

    public static final int vapPlayer = R.id.gift_vap_player;
}
