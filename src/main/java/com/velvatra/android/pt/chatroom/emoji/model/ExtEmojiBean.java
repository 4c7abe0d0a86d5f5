/*
 * Describes one extension emoji group: banner styling fields, parent name and icon, a sort value
 * and the list of emoji beans, with getEmojiList exposing that list and getOfficialType reporting
 * the type field.
 */
package com.velvatra.android.pt.chatroom.emoji.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

import emojigroup.BaseEmojiGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 扩展emoji
 */
public class ExtEmojiBean extends BaseEmojiGroup implements Serializable {

    public String tagId;

    public String topBannerBgImg;

    public String topBannerText;

    public String topBannerMoreText;

    public String topBannerScheme;

    public String topBannerTextColor;

    public String topBannerIcon;

    public String parentIcon;

    public String parentName;

    public int type;

    public int sort;

    /**
     * 表情列表
     */
    public ArrayList<EmojiBean> emojiDOs;

    public int tag() {
        return type;
    }

    @Override
    public int getType() {
        // Always 1 for this class, independent of the type field, which tag and getOfficialType
        // return instead.
        return 1;
    }

    public int emojisSize() {
        AppMethodBeat.i(16500);
        // A null list counts as empty, so callers get 0 rather than a NullPointerException.
        if (emojiDOs == null || emojiDOs.isEmpty()) {
            AppMethodBeat.o(16500);
            return 0;
        }
        int size = emojiDOs.size();
        AppMethodBeat.o(16500);
        return size;
    }

    @Override
    public List getEmojiList() {
        // Returns the field itself, which may be null.
        return this.emojiDOs;
    }

    @Override
    public int getOfficialType() {
        AppMethodBeat.i(16501);
        int tag = tag();
        AppMethodBeat.o(16501);
        return tag;
    }
}
