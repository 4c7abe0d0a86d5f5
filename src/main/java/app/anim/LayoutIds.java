package app.anim;

import com.velbevio.penta.R;

/**
 * Layout ids of the gift player.
 */
public final class LayoutIds {

    public static final int giftPlayer = R.layout.gift_player_view;
}
