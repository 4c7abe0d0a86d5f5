/*
 * Pairs int arrays with constants that name positions inside them, so callers can read an entry of
 * an array without a bare number. The nine IDS_ arrays hold literal values in ascending order, and
 * each IDS_k_INDEX_n constant equals n, which is a valid position only in IDS_k. The later fields
 * take both their arrays and their positions from the R.styleable class of another package, so
 * they follow that class instead of literals. Arrays are mutable objects held by reference, so a
 * write into any of them is seen by every reader.
 */
package app.res.ids2;

/** Attribute arrays and the positions of their entries. */
public final class StyleableIds {

	/**
	 * Ten entries in ascending order, one for each of the ten index constants that follow.
	 */
	public static final int[] IDS_1 = {16842948, 16842964, 2130968820, 2130969101, 2130969641, 2130969973, 2130969974,
			2130970136, 2130970233, 2130970234};

	/**
	 * Each index constant below is the position it names, so IDS_1[IDS_1_INDEX_4] reads the fifth
	 * entry, 2130969641, and reordering IDS_1 changes which value every constant reaches.
	 */
	public static final int IDS_1_INDEX_0 = 0;
	public static final int IDS_1_INDEX_1 = 1;
	public static final int IDS_1_INDEX_2 = 2;
	public static final int IDS_1_INDEX_3 = 3;
	public static final int IDS_1_INDEX_4 = 4;
	public static final int IDS_1_INDEX_5 = 5;
	public static final int IDS_1_INDEX_6 = 6;
	public static final int IDS_1_INDEX_7 = 7;
	public static final int IDS_1_INDEX_8 = 8;
	/**
	 * This is the last valid position, because IDS_1 has length 10 and an index of 10 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int IDS_1_INDEX_9 = 9;

	/**
	 * Three entries, read through the three index constants that follow.
	 */
	public static final int[] IDS_2 = {2130968940, 2130969997, 2130969998};

	public static final int IDS_2_INDEX_0 = 0;
	public static final int IDS_2_INDEX_1 = 1;
	public static final int IDS_2_INDEX_2 = 2;

	/**
	 * Three entries, laid out like IDS_2 with positions 0 to 2.
	 */
	public static final int[] IDS_3 = {2130968992, 2130970091, 2130970401};

	public static final int IDS_3_INDEX_0 = 0;
	public static final int IDS_3_INDEX_1 = 1;
	public static final int IDS_3_INDEX_2 = 2;

	/**
	 * A run of eighteen consecutive values, read at positions 0 to 17.
	 */
	public static final int[] IDS_4 = {2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
			2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
			2130969036, 2130969037, 2130969038};

	/**
	 * These positions are offsets into IDS_4 only, so IDS_4[IDS_4_INDEX_2] yields 2130969023.
	 */
	public static final int IDS_4_INDEX_0 = 0;
	public static final int IDS_4_INDEX_1 = 1;
	public static final int IDS_4_INDEX_2 = 2;
	public static final int IDS_4_INDEX_4 = 4;
	public static final int IDS_4_INDEX_5 = 5;
	public static final int IDS_4_INDEX_6 = 6;
	public static final int IDS_4_INDEX_7 = 7;
	public static final int IDS_4_INDEX_8 = 8;
	public static final int IDS_4_INDEX_9 = 9;
	public static final int IDS_4_INDEX_10 = 10;
	public static final int IDS_4_INDEX_11 = 11;
	public static final int IDS_4_INDEX_12 = 12;
	public static final int IDS_4_INDEX_13 = 13;
	public static final int IDS_4_INDEX_14 = 14;
	public static final int IDS_4_INDEX_15 = 15;
	public static final int IDS_4_INDEX_16 = 16;
	/**
	 * This is the final position, because IDS_4 has 18 entries and 17 is the highest index that
	 * reads without throwing.
	 */
	public static final int IDS_4_INDEX_17 = 17;

	/**
	 * Eight entries, made of five consecutive values and then three spread-out ones, read at
	 * positions 0 to 7.
	 */
	public static final int[] IDS_5 = {2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130970138,
			2130970314, 2130970326};

	public static final int IDS_5_INDEX_0 = 0;
	public static final int IDS_5_INDEX_1 = 1;
	public static final int IDS_5_INDEX_2 = 2;
	public static final int IDS_5_INDEX_3 = 3;
	public static final int IDS_5_INDEX_4 = 4;
	/**
	 * IDS_5[IDS_5_INDEX_5] is 2130970138, the first entry after the consecutive run.
	 */
	public static final int IDS_5_INDEX_5 = 5;
	public static final int IDS_5_INDEX_6 = 6;
	public static final int IDS_5_INDEX_7 = 7;

	/**
	 * Seven entries, whose first two values equal the second and third of IDS_1, 16842964 and
	 * 2130968820, so the same value sits at a different position in each array.
	 */
	public static final int[] IDS_6 = {16842964, 2130968820, 2130969143, 2130969383, 2130970094, 2130970234,
			2130970402};

	/**
	 * A shared value must be looked up with the index of the array it is read from, so 2130970234
	 * is IDS_6[IDS_6_INDEX_5] but IDS_1[IDS_1_INDEX_9].
	 */
	public static final int IDS_6_INDEX_0 = 0;
	public static final int IDS_6_INDEX_1 = 1;
	public static final int IDS_6_INDEX_2 = 2;
	public static final int IDS_6_INDEX_3 = 3;
	public static final int IDS_6_INDEX_4 = 4;
	public static final int IDS_6_INDEX_5 = 5;
	public static final int IDS_6_INDEX_6 = 6;

	/**
	 * Five consecutive values, so entry n equals the first entry plus n, read at positions 0 to 4.
	 */
	public static final int[] IDS_7 = {2130968791, 2130968792, 2130968793, 2130968794, 2130968795};

	public static final int IDS_7_INDEX_0 = 0;
	public static final int IDS_7_INDEX_1 = 1;
	public static final int IDS_7_INDEX_2 = 2;
	public static final int IDS_7_INDEX_3 = 3;
	public static final int IDS_7_INDEX_4 = 4;

	/**
	 * Sixty-three entries in ascending order with gaps between some runs, read at positions 0 to
	 * 62; counting across the wrapped lines, 2130970022 sits at position 14.
	 */
	public static final int[] IDS_8 = {2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008,
			2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970022,
			2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031,
			2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040,
			2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048, 2130970049,
			2130970050, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063,
			2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970074, 2130970075,
			2130970076, 2130970077, 2130970078};

	/**
	 * IDS_8[IDS_8_INDEX_13] is 2130970016 and IDS_8[IDS_8_INDEX_14] is 2130970022, so the values
	 * jump while the positions stay consecutive.
	 */
	public static final int IDS_8_INDEX_0 = 0;
	public static final int IDS_8_INDEX_1 = 1;
	public static final int IDS_8_INDEX_3 = 3;
	public static final int IDS_8_INDEX_4 = 4;
	public static final int IDS_8_INDEX_6 = 6;
	public static final int IDS_8_INDEX_7 = 7;
	public static final int IDS_8_INDEX_8 = 8;
	public static final int IDS_8_INDEX_9 = 9;
	public static final int IDS_8_INDEX_10 = 10;
	public static final int IDS_8_INDEX_11 = 11;
	public static final int IDS_8_INDEX_12 = 12;
	public static final int IDS_8_INDEX_13 = 13;
	public static final int IDS_8_INDEX_14 = 14;
	public static final int IDS_8_INDEX_15 = 15;
	public static final int IDS_8_INDEX_16 = 16;
	public static final int IDS_8_INDEX_17 = 17;
	public static final int IDS_8_INDEX_18 = 18;
	public static final int IDS_8_INDEX_19 = 19;
	public static final int IDS_8_INDEX_20 = 20;
	public static final int IDS_8_INDEX_21 = 21;
	public static final int IDS_8_INDEX_22 = 22;
	public static final int IDS_8_INDEX_23 = 23;
	public static final int IDS_8_INDEX_24 = 24;
	public static final int IDS_8_INDEX_25 = 25;
	public static final int IDS_8_INDEX_26 = 26;
	public static final int IDS_8_INDEX_27 = 27;
	public static final int IDS_8_INDEX_28 = 28;
	public static final int IDS_8_INDEX_29 = 29;
	public static final int IDS_8_INDEX_30 = 30;
	public static final int IDS_8_INDEX_31 = 31;
	public static final int IDS_8_INDEX_32 = 32;
	public static final int IDS_8_INDEX_33 = 33;
	public static final int IDS_8_INDEX_34 = 34;
	public static final int IDS_8_INDEX_35 = 35;
	public static final int IDS_8_INDEX_36 = 36;
	public static final int IDS_8_INDEX_37 = 37;
	public static final int IDS_8_INDEX_38 = 38;
	public static final int IDS_8_INDEX_39 = 39;
	public static final int IDS_8_INDEX_40 = 40;
	public static final int IDS_8_INDEX_41 = 41;
	public static final int IDS_8_INDEX_42 = 42;
	public static final int IDS_8_INDEX_43 = 43;
	public static final int IDS_8_INDEX_44 = 44;
	public static final int IDS_8_INDEX_45 = 45;
	public static final int IDS_8_INDEX_46 = 46;
	public static final int IDS_8_INDEX_47 = 47;
	public static final int IDS_8_INDEX_48 = 48;
	public static final int IDS_8_INDEX_49 = 49;
	public static final int IDS_8_INDEX_50 = 50;
	public static final int IDS_8_INDEX_51 = 51;
	public static final int IDS_8_INDEX_52 = 52;
	public static final int IDS_8_INDEX_53 = 53;
	public static final int IDS_8_INDEX_54 = 54;
	public static final int IDS_8_INDEX_55 = 55;
	public static final int IDS_8_INDEX_56 = 56;
	public static final int IDS_8_INDEX_57 = 57;
	public static final int IDS_8_INDEX_58 = 58;
	public static final int IDS_8_INDEX_59 = 59;
	public static final int IDS_8_INDEX_60 = 60;
	public static final int IDS_8_INDEX_61 = 61;
	/**
	 * This is the highest position, because IDS_8 holds 63 entries, and it reads the last value,
	 * 2130970078.
	 */
	public static final int IDS_8_INDEX_62 = 62;

	/**
	 * Eight entries in ascending order, read at positions 0 to 7.
	 */
	public static final int[] IDS_9 = {2130968744, 2130968747, 2130969371, 2130969372, 2130969995, 2130969996,
			2130970376, 2130970378};

	public static final int IDS_9_INDEX_0 = 0;
	public static final int IDS_9_INDEX_1 = 1;
	public static final int IDS_9_INDEX_2 = 2;
	public static final int IDS_9_INDEX_3 = 3;
	public static final int IDS_9_INDEX_4 = 4;
	public static final int IDS_9_INDEX_5 = 5;
	public static final int IDS_9_INDEX_6 = 6;
	/**
	 * Last position of IDS_9, which reads 2130970378.
	 */
	public static final int IDS_9_INDEX_7 = 7;

	/** Attributes of DrawableCenterTextView: the size of each compound drawable. */
	public static final int[] DrawableCenterTextView = com.velbevio.penta.R.styleable.DrawableCenterTextView;
	/**
	 * From here on, values come from the R.styleable class of another package instead of literals,
	 * so they follow that class's values.
	 */
	public static final int DrawableCenterTextView_bottomHeight = com.velbevio.penta.R.styleable.DrawableCenterTextView_bottomHeight;
	public static final int DrawableCenterTextView_bottomWidth = com.velbevio.penta.R.styleable.DrawableCenterTextView_bottomWidth;
	public static final int DrawableCenterTextView_leftHeight = com.velbevio.penta.R.styleable.DrawableCenterTextView_leftHeight;
	public static final int DrawableCenterTextView_leftWidth = com.velbevio.penta.R.styleable.DrawableCenterTextView_leftWidth;
	public static final int DrawableCenterTextView_rightHeight = com.velbevio.penta.R.styleable.DrawableCenterTextView_rightHeight;
	public static final int DrawableCenterTextView_rightWidth = com.velbevio.penta.R.styleable.DrawableCenterTextView_rightWidth;
	public static final int DrawableCenterTextView_topHeight = com.velbevio.penta.R.styleable.DrawableCenterTextView_topHeight;
	public static final int DrawableCenterTextView_topWidth = com.velbevio.penta.R.styleable.DrawableCenterTextView_topWidth;
	/**
	 * Takes the array object itself, not a copy, so CountDownView and its source name one array,
	 * and its three index constants below come from the same source.
	 */
	public static final int[] CountDownView = com.velbevio.penta.R.styleable.CountDownView;
	public static final int CountDownView_ringColor = com.velbevio.penta.R.styleable.CountDownView_ringColor;
	public static final int CountDownView_ringWidth = com.velbevio.penta.R.styleable.CountDownView_ringWidth;
	public static final int CountDownView_ringMax = com.velbevio.penta.R.styleable.CountDownView_ringMax;
	/**
	 * Same pattern as CountDownView, with the array and its eight position constants all taken
	 * from the other package's R.styleable.
	 */
	public static final int[] LikeView = com.velbevio.penta.R.styleable.LikeView;
	public static final int LikeView_likeImageSize = com.velbevio.penta.R.styleable.LikeView_likeImageSize;
	public static final int LikeView_iconSize = com.velbevio.penta.R.styleable.LikeView_iconSize;
	public static final int LikeView_likeDrawable = com.velbevio.penta.R.styleable.LikeView_likeDrawable;
	public static final int LikeView_countMarginLeft = com.velbevio.penta.R.styleable.LikeView_countMarginLeft;
	public static final int LikeView_countTextSize = com.velbevio.penta.R.styleable.LikeView_countTextSize;
	public static final int LikeView_groupWidth = com.velbevio.penta.R.styleable.LikeView_groupWidth;
	public static final int LikeView_groupHeight = com.velbevio.penta.R.styleable.LikeView_groupHeight;
	/**
	 * Like every position constant here, this one is only meaningful as an index into the array it
	 * is paired with, LikeView.
	 */
	public static final int LikeView_countTextColor = com.velbevio.penta.R.styleable.LikeView_countTextColor;
}
