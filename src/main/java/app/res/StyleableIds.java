/*
 * Each index constant names a position in the array declared just above it, counting from 0 in
 * array order. An index is a position, not an id: styleable_second_3 is 3 and picks the fourth id,
 * 0x7f040085. Inserting or removing an id shifts every later entry, so the indices after it must
 * be renumbered to match.
 */
package app.res;

/**
 * Attribute arrays and the indices of their entries.
 */
public final class StyleableIds {
    /**
     * Nine ids in ascending order; styleable_first_0 through styleable_first_8 cover every entry,
     * so the last valid index is 8.
     */
    public static final int[] styleable_first = {
            0x7f040281, 0x7f040282, 0x7f04028e, 0x7f0402a2, 0x7f0402a3,
            0x7f0405ef, 0x7f0405f0, 0x7f0405f1, 0x7f040736
    };
    public static final int styleable_first_0 = 0;
    public static final int styleable_first_1 = 1;
    public static final int styleable_first_2 = 2;
    public static final int styleable_first_3 = 3;
    public static final int styleable_first_4 = 4;
    public static final int styleable_first_5 = 5;
    public static final int styleable_first_6 = 6;
    public static final int styleable_first_7 = 7;
    public static final int styleable_first_8 = 8;

    /**
     * The largest array, with twenty-five ids; its indices run 0 to 24, and styleable_second_24
     * selects 0x7f040614, the last entry.
     */
    public static final int[] styleable_second = {
            0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040086,
            0x7f040087, 0x7f040189, 0x7f040267, 0x7f040268, 0x7f040276,
            0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b,
            0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f040285, 0x7f0405e6,
            0x7f040610, 0x7f040611, 0x7f040612, 0x7f040613, 0x7f040614
    };
    public static final int styleable_second_0 = 0;
    public static final int styleable_second_1 = 1;
    public static final int styleable_second_2 = 2;
    public static final int styleable_second_3 = 3;
    public static final int styleable_second_4 = 4;
    public static final int styleable_second_5 = 5;
    public static final int styleable_second_6 = 6;
    public static final int styleable_second_7 = 7;
    public static final int styleable_second_8 = 8;
    public static final int styleable_second_9 = 9;
    public static final int styleable_second_10 = 10;
    public static final int styleable_second_11 = 11;
    public static final int styleable_second_12 = 12;
    public static final int styleable_second_13 = 13;
    public static final int styleable_second_14 = 14;
    public static final int styleable_second_15 = 15;
    public static final int styleable_second_16 = 16;
    public static final int styleable_second_17 = 17;
    public static final int styleable_second_18 = 18;
    public static final int styleable_second_19 = 19;
    public static final int styleable_second_20 = 20;
    public static final int styleable_second_21 = 21;
    public static final int styleable_second_22 = 22;
    public static final int styleable_second_23 = 23;
    public static final int styleable_second_24 = 24;

    /**
     * Eight consecutive ids from 0x7f040098 to 0x7f04009f, so each index equals the id minus
     * 0x7f040098; index 5 selects 0x7f04009d.
     */
    public static final int[] styleable_third = {
            0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f04009c,
            0x7f04009d, 0x7f04009e, 0x7f04009f
    };
    public static final int styleable_third_0 = 0;
    public static final int styleable_third_1 = 1;
    public static final int styleable_third_2 = 2;
    public static final int styleable_third_3 = 3;
    public static final int styleable_third_4 = 4;
    public static final int styleable_third_5 = 5;
    public static final int styleable_third_6 = 6;
    public static final int styleable_third_7 = 7;

    /**
     * Fifteen consecutive ids from 0x7f0401d6 to 0x7f0401e4, indexed 0 to 14; index 10 selects
     * 0x7f0401e0.
     */
    public static final int[] styleable_fourth = {
            0x7f0401d6, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da,
            0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df,
            0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4
    };
    public static final int styleable_fourth_0 = 0;
    public static final int styleable_fourth_1 = 1;
    public static final int styleable_fourth_2 = 2;
    public static final int styleable_fourth_3 = 3;
    public static final int styleable_fourth_4 = 4;
    public static final int styleable_fourth_5 = 5;
    public static final int styleable_fourth_6 = 6;
    public static final int styleable_fourth_7 = 7;
    public static final int styleable_fourth_8 = 8;
    public static final int styleable_fourth_9 = 9;
    public static final int styleable_fourth_10 = 10;
    public static final int styleable_fourth_11 = 11;
    public static final int styleable_fourth_12 = 12;
    public static final int styleable_fourth_13 = 13;
    public static final int styleable_fourth_14 = 14;

    /**
     * A single-entry array whose only index is 0; unlike every other array here, its id does not
     * begin with 0x7f.
     */
    public static final int[] styleable_fifth = {
            0x01010109
    };
    public static final int styleable_fifth_0 = 0;

    /**
     * One id, read through index 0.
     */
    public static final int[] styleable_sixth = {
            0x7f040261
    };
    public static final int styleable_sixth_0 = 0;

    /**
     * Seven consecutive ids from 0x7f0402b4 to 0x7f0402ba, indexed 0 to 6.
     */
    public static final int[] styleable_seventh = {
            0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8,
            0x7f0402b9, 0x7f0402ba
    };
    public static final int styleable_seventh_0 = 0;
    public static final int styleable_seventh_1 = 1;
    public static final int styleable_seventh_2 = 2;
    public static final int styleable_seventh_3 = 3;
    public static final int styleable_seventh_4 = 4;
    public static final int styleable_seventh_5 = 5;
    public static final int styleable_seventh_6 = 6;

    /**
     * One id, 0x7f0405f3, kept in its own array apart from 0x7f0405f2 in styleable_ninth.
     */
    public static final int[] styleable_eighth = {
            0x7f0405f3
    };
    public static final int styleable_eighth_0 = 0;

    public static final int[] styleable_ninth = {
            0x7f0405f2
    };
    public static final int styleable_ninth_0 = 0;

    /**
     * Seven consecutive ids from 0x7f040728 to 0x7f04072e; styleable_tenth_6 is the last valid
     * index.
     */
    public static final int[] styleable_tenth = {
            0x7f040728, 0x7f040729, 0x7f04072a, 0x7f04072b, 0x7f04072c,
            0x7f04072d, 0x7f04072e
    };
    public static final int styleable_tenth_0 = 0;
    public static final int styleable_tenth_1 = 1;
    public static final int styleable_tenth_2 = 2;
    public static final int styleable_tenth_3 = 3;
    public static final int styleable_tenth_4 = 4;
    public static final int styleable_tenth_5 = 5;
    public static final int styleable_tenth_6 = 6;
}
