/*
 * Fixed int indexes and int arrays that work together as attribute tables: an index constant
 * selects a position in one of the arrays. The later named entries mirror the library's generated
 * R.styleable arrays and indexes. Every literal array is fixed in source and sorted in ascending
 * order, while the R-derived fields take whatever values the build produces. Nothing is computed
 * at run time, and an index value has meaning only when paired with the array it indexes.
 */
package app.indicator;

public final class StyleableAttrs {
    /**
     * The ints from here to attrLowerZ1 are positions, not identifiers: index i reads entry i of
     * the array it is used with, so it must stay below that array's length. Many names share a
     * value: attrC, attrB1, attrA2, attrH1 and attrL0 are all 0, and attrA equals attrT at 17.
     * Equal values say nothing about which arrays the names belong to.
     */
    public final static int attrA = 17;
    /**
     * The suffix-0 names climb from attrA0 at 3 to attrJ0 at 12, then restart at attrL0 with 0;
     * there is no attrK0.
     */
    public final static int attrA0 = 3;
    public final static int attrA2 = 0;
    public final static int attrB0 = 4;
    public final static int attrB1 = 0;
    public final static int attrB2 = 1;
    /**
     * attrC starts a run that rises by one per letter, attrD 1 and attrE 2 up to attrZ at 23;
     * attrA, at 17, sits outside this run.
     */
    public final static int attrC = 0;
    public final static int attrC0 = 5;
    public final static int attrC1 = 1;
    public final static int attrC2 = 2;
    public final static int attrD = 1;
    public final static int attrD0 = 6;
    public final static int attrD1 = 2;
    public final static int attrD2 = 3;
    public final static int attrE = 2;
    public final static int attrE0 = 7;
    public final static int attrE1 = 3;
    public final static int attrE2 = 4;
    public final static int attrF = 3;
    public final static int attrF0 = 8;
    public final static int attrF1 = 4;
    public final static int attrF2 = 5;
    public final static int attrG = 4;
    public final static int attrG0 = 9;
    public final static int attrG2 = 6;
    public final static int attrH = 5;
    public final static int attrH0 = 10;
    /**
     * The suffix-1 names run from attrB1 to attrF1 as 0 to 4. attrH1 then restarts at 0, and
     * attrJ1 jumps from attrI1's 1 to 3, so neighbouring letters do not promise neighbouring
     * indexes.
     */
    public final static int attrH1 = 0;
    public final static int attrH2 = 7;
    public final static int attrI = 6;
    public final static int attrI0 = 11;
    public final static int attrI1 = 1;
    public final static int attrI2 = 8;
    public final static int attrJ = 7;
    public final static int attrJ0 = 12;
    public final static int attrJ1 = 3;
    public final static int attrJ2 = 9;
    public final static int attrK = 8;
    public final static int attrK1 = 4;
    public final static int attrK2 = 10;
    public final static int attrL = 9;
    public final static int attrL0 = 0;
    public final static int attrL1 = 5;
    public final static int attrL2 = 11;
    public final static int attrM = 10;
    public final static int attrM0 = 1;
    public final static int attrM1 = 6;
    public final static int attrM2 = 12;
    public final static int attrN = 11;
    public final static int attrN0 = 2;
    public final static int attrN1 = 7;
    public final static int attrN2 = 13;
    public final static int attrO = 12;
    public final static int attrO0 = 3;
    public final static int attrO1 = 8;
    public final static int attrO2 = 14;
    public final static int attrP = 13;
    public final static int attrP0 = 4;
    public final static int attrP1 = 9;
    public final static int attrQ = 14;
    public final static int attrQ0 = 5;
    public final static int attrQ1 = 10;
    /**
     * The suffix-2 names rise from attrA2 at 0 to attrO2 at 14, then fall back to 0 at attrQ2, at
     * attrS2 and again at attrW2.
     */
    public final static int attrQ2 = 0;
    public final static int attrR = 15;
    public final static int attrR0 = 6;
    public final static int attrR1 = 11;
    public final static int attrS = 16;
    public final static int attrS0 = 7;
    public final static int attrS1 = 12;
    public final static int attrS2 = 0;
    public final static int attrT = 17;
    public final static int attrT0 = 8;
    public final static int attrT1 = 13;
    public final static int attrT2 = 1;
    public final static int attrU = 18;
    public final static int attrU1 = 14;
    public final static int attrU2 = 2;
    /**
     * Indexes 19 to 23, attrV through attrZ, are in range only for styleableB, the one 24-entry
     * literal array. The next longest, styleableG1 with 19 entries, ends at index 18, which is
     * attrU.
     */
    public final static int attrV = 19;
    public final static int attrV0 = 0;
    public final static int attrV1 = 15;
    public final static int attrW = 20;
    public final static int attrW0 = 2;
    public final static int attrW1 = 16;
    public final static int attrW2 = 0;
    public final static int attrX = 21;
    public final static int attrX0 = 3;
    public final static int attrX1 = 17;
    public final static int attrX2 = 1;
    public final static int attrY = 22;
    public final static int attrY0 = 4;
    public final static int attrY1 = 18;
    public final static int attrY2 = 2;
    public final static int attrZ = 23;
    public final static int attrZ0 = 5;
    public final static int attrLowerA1 = 6;
    public final static int attrLowerA2 = 0;
    public final static int attrLowerA3 = 0;
    /**
     * The lowercase plain names restart twice: attrLowerB to attrLowerD run 0 to 2, attrLowerF to
     * attrLowerH run 0 to 2 again, and attrLowerJ starts a third run from 0.
     */
    public final static int attrLowerB = 0;
    public final static int attrLowerB0 = 0;
    public final static int attrLowerB1 = 7;
    public final static int attrLowerB2 = 1;
    public final static int attrLowerB3 = 6;
    public final static int attrLowerC = 1;
    public final static int attrLowerC0 = 1;
    public final static int attrLowerC2 = 2;
    public final static int attrLowerC3 = 7;
    public final static int attrLowerD = 2;
    public final static int attrLowerD0 = 2;
    public final static int attrLowerD1 = 0;
    public final static int attrLowerD2 = 3;
    public final static int attrLowerE0 = 3;
    public final static int attrLowerE1 = 1;
    public final static int attrLowerE2 = 4;
    public final static int attrLowerF = 0;
    public final static int attrLowerF0 = 4;
    public final static int attrLowerF1 = 2;
    public final static int attrLowerF2 = 5;
    public final static int attrLowerG = 1;
    public final static int attrLowerG0 = 5;
    public final static int attrLowerG1 = 3;
    public final static int attrLowerH = 2;
    public final static int attrLowerH0 = 6;
    public final static int attrLowerH1 = 4;
    public final static int attrLowerH2 = 0;
    public final static int attrLowerI0 = 7;
    public final static int attrLowerI1 = 5;
    public final static int attrLowerI2 = 1;
    /**
     * From attrLowerJ at 0 to attrLowerZ at 16 the run has no gaps. Index 16 fits only arrays with
     * at least 17 entries, which among the literal arrays are styleableLowerI, styleableB and
     * styleableG1.
     */
    public final static int attrLowerJ = 0;
    public final static int attrLowerJ0 = 8;
    public final static int attrLowerJ1 = 6;
    public final static int attrLowerJ2 = 2;
    public final static int attrLowerK = 1;
    public final static int attrLowerK0 = 9;
    public final static int attrLowerK1 = 7;
    public final static int attrLowerL = 2;
    public final static int attrLowerL0 = 10;
    public final static int attrLowerL1 = 8;
    /**
     * attrLowerL2 resets the lowercase suffix-2 run for the second time, after attrLowerH2
     * followed attrLowerF2 at 5 and attrLowerJ2 stopped at 2. From here it rises without gaps to
     * 13 at attrLowerY2.
     */
    public final static int attrLowerL2 = 0;
    public final static int attrLowerM = 3;
    public final static int attrLowerM0 = 11;
    public final static int attrLowerM2 = 1;
    public final static int attrLowerN = 4;
    /**
     * Lowercase suffix-1 indexes come in three runs: attrLowerD1 to attrLowerL1 run 0 to 8,
     * attrLowerN1 to attrLowerR1 run 0 to 4, and attrLowerT1 to attrLowerZ1 run 0 to 6.
     * attrLowerA1 and attrLowerB1, at 6 and 7, stand apart.
     */
    public final static int attrLowerN1 = 0;
    public final static int attrLowerN2 = 2;
    public final static int attrLowerO = 5;
    /**
     * attrLowerO0 resets the lowercase suffix-0 run, which had reached 11 at attrLowerM0; it
     * climbs to 7 at attrLowerV0 and resets again at attrLowerX0.
     */
    public final static int attrLowerO0 = 0;
    public final static int attrLowerO1 = 1;
    public final static int attrLowerO2 = 3;
    public final static int attrLowerP = 6;
    public final static int attrLowerP0 = 1;
    public final static int attrLowerP1 = 2;
    public final static int attrLowerP2 = 4;
    public final static int attrLowerQ = 7;
    public final static int attrLowerQ0 = 2;
    public final static int attrLowerQ1 = 3;
    public final static int attrLowerQ2 = 5;
    public final static int attrLowerR = 8;
    public final static int attrLowerR0 = 3;
    public final static int attrLowerR1 = 4;
    public final static int attrLowerR2 = 6;
    public final static int attrLowerS = 9;
    public final static int attrLowerS0 = 4;
    public final static int attrLowerS2 = 7;
    public final static int attrLowerT = 10;
    public final static int attrLowerT0 = 5;
    public final static int attrLowerT1 = 0;
    public final static int attrLowerT2 = 8;
    public final static int attrLowerU = 11;
    public final static int attrLowerU0 = 6;
    public final static int attrLowerU1 = 1;
    public final static int attrLowerU2 = 9;
    public final static int attrLowerV = 12;
    public final static int attrLowerV0 = 7;
    public final static int attrLowerV1 = 2;
    public final static int attrLowerV2 = 10;
    public final static int attrLowerW = 13;
    public final static int attrLowerW1 = 3;
    public final static int attrLowerW2 = 11;
    public final static int attrLowerX = 14;
    public final static int attrLowerX0 = 0;
    public final static int attrLowerX1 = 4;
    public final static int attrLowerX2 = 12;
    public final static int attrLowerY = 15;
    public final static int attrLowerY0 = 1;
    public final static int attrLowerY1 = 5;
    public final static int attrLowerY2 = 13;
    public final static int attrLowerZ = 16;
    public final static int attrLowerZ0 = 2;
    public final static int attrLowerZ1 = 6;
    /**
     * This array, styleableLowerE and styleableV2 hold the same three values in the same order,
     * but each is a separate array object. final fixes only the reference: entries can still be
     * overwritten at run time, every reader of that field sees the change, and the two look-alike
     * arrays keep their old values.
     */
    public final static int[] styleableLowerA = new int[]{2130968672, 2130968673, 2130969006};
    public final static int[] styleableLowerE = new int[]{2130968672, 2130968673, 2130969006};
    /**
     * Each literal array is kept in ascending order, which obtainStyledAttributes requires of any
     * list passed to it. Inserting or removing a value also shifts the positions the index
     * constants refer to. This array has 18 entries, so indexes 0 to 17 are valid.
     */
    public final static int[] styleableLowerI = new int[]{2130969407, 2130969413, 2130969425, 2130969427, 2130969431,
            2130969435, 2130969439, 2130969440, 2130969442, 2130969443, 2130969444, 2130969445, 2130969447, 2130969448,
            2130969457, 2130969469, 2130969476, 2130969480};
    /**
     * Consecutive values from 2130968796 to 2130968819 make 24 entries, so the valid indexes are 0
     * to 23, the full range the uppercase plain indexes use.
     */
    public final static int[] styleableB = new int[]{2130968796, 2130968797, 2130968798, 2130968799, 2130968800,
            2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809,
            2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818,
            2130968819};
    /**
     * The value 2130969466 appears in five arrays at different positions: index 5 here and in
     * styleableU0, index 2 in styleableA1, index 10 in styleableG1 and index 7 in
     * styleableLowerZ2. An index is therefore tied to one array, and reusing it with another array
     * reads a different entry.
     */
    public final static int[] styleableLowerA0 = new int[]{2130969409, 2130969410, 2130969411, 2130969412, 2130969430,
            2130969466, 2130969486, 2130969487, 2130969488, 2130969489, 2130969500, 2130969502};
    public final static int[] styleableLowerN0 = new int[]{2130969420, 2130969422, 2130969449, 2130969450, 2130969453,
            2130969456, 2130969474, 2130969505};
    /**
     * Shares 2130969430 and 2130969502 with styleableLowerA0, at indexes 0 and 10 here but 4 and
     * 11 there; with 13 entries, its last valid index is 12.
     */
    public final static int[] styleableLowerW0 = new int[]{2130969430, 2130969434, 2130969451, 2130969484, 2130969494,
            2130969495, 2130969496, 2130969497, 2130969498, 2130969501, 2130969502, 2130969505, 2130969516};
    /**
     * Its first two values sit at indexes 8 and 9 in styleableLowerI; there are nine entries here,
     * so indexes stop at 8.
     */
    public final static int[] styleableK0 = new int[]{2130969442, 2130969443, 2130969456, 2130969457, 2130969458,
            2130969475, 2130969476, 2130969477, 2130969488};
    /**
     * The four smaller values lead only because the whole array is sorted ascending; a new value
     * must go where its size puts it, not at the end.
     */
    public final static int[] styleableU0 = new int[]{16842901, 16842964, 16843699, 16843700, 2130969408, 2130969466,
            2130969486, 2130969488};
    public final static int[] styleableLowerC1 = new int[]{2130969428, 2130969429, 2130969459, 2130969460, 2130969478,
            2130969479, 2130969482, 2130969500, 2130969504};
    public final static int[] styleableLowerM1 = new int[]{2130968738, 2130969621, 2130969629, 2130969630, 2130970111};
    public final static int[] styleableLowerS1 = new int[]{2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584};
    public final static int[] styleableA1 = new int[]{2130969414, 2130969415, 2130969466, 2130969514, 2130969515};
    /**
     * styleableG1 and styleableLowerZ2 share 2130969405, 2130969432, 2130969433, 2130969466 and
     * 2130969505. For example, 2130969432 is index 8 here and index 1 in styleableLowerZ2.
     */
    public final static int[] styleableG1 = new int[]{2130969405, 2130969416, 2130969417, 2130969418, 2130969419,
            2130969423, 2130969424, 2130969426, 2130969432, 2130969433, 2130969466, 2130969470, 2130969471, 2130969472,
            2130969473, 2130969483, 2130969486, 2130969488, 2130969505};
    public final static int[] styleableZ1 = new int[]{2130969406, 2130969464, 2130969465, 2130969485, 2130969507,
            2130969517};
    /**
     * Three consecutive values, so only indexes 0 to 2 are valid and most of the index constants
     * above would run past its end.
     */
    public final static int[] styleableLowerG2 = new int[]{2130970251, 2130970252, 2130970253};
    public final static int[] styleableLowerK2 = new int[]{2130969436, 2130969437, 2130969438, 2130969441, 2130969446,
            2130969463, 2130969492, 2130969493, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513};
    public final static int[] styleableLowerZ2 = new int[]{2130969405, 2130969432, 2130969433, 2130969454, 2130969455,
            2130969461, 2130969462, 2130969466, 2130969467, 2130969468, 2130969481, 2130969499, 2130969500, 2130969503,
            2130969505};
    /**
     * A single entry, so 0 is the only valid index; attrC, attrB1 and the other zero-valued names
     * are the only index constants that fit it.
     */
    public final static int[] styleableP2 = new int[]{2130968651};
    public final static int[] styleableR2 = new int[]{2130969645, 2130969646, 2130969647};
    public final static int[] styleableV2 = new int[]{2130968672, 2130968673, 2130969006};
    public final static int[] styleableZ2 = new int[]{16843039, 2130968635, 2130968650, 2130968692, 2130968695,
            2130968696, 2130969007, 2130969552};
    /**
     * LuxIndicator attributes, taken from R.
     */
    public final static int[] LuxIndicator = com.velbevio.penta.R.styleable.LuxIndicator;
    /**
     * Each field below copies an index from the library's generated R class and drops the lux_
     * part of its name, so LuxIndicator_indicatorType holds R's LuxIndicator_lux_indicatorType.
     * These indexes pair with the LuxIndicator array, not with the literal arrays above, and they
     * follow the generated values rather than fixed numbers.
     */
    public final static int LuxIndicator_indicatorType = com.velbevio.penta.R.styleable.LuxIndicator_lux_indicatorType;
    public final static int LuxIndicator_normalSize = com.velbevio.penta.R.styleable.LuxIndicator_lux_normalSize;
    public final static int LuxIndicator_selectedSize = com.velbevio.penta.R.styleable.LuxIndicator_lux_selectedSize;
    public final static int LuxIndicator_normalColor = com.velbevio.penta.R.styleable.LuxIndicator_lux_normalColor;
    public final static int LuxIndicator_selectedColor = com.velbevio.penta.R.styleable.LuxIndicator_lux_selectedColor;
    public final static int LuxIndicator_space = com.velbevio.penta.R.styleable.LuxIndicator_lux_space;
    public final static int LuxIndicator_strokeWidth = com.velbevio.penta.R.styleable.LuxIndicator_lux_strokeWidth;
    public final static int LuxIndicator_strokeColor = com.velbevio.penta.R.styleable.LuxIndicator_lux_strokeColor;
    public final static int LuxIndicator_strokeEndColor = com.velbevio.penta.R.styleable.LuxIndicator_lux_strokeEndColor;
    /**
     * LuxBaseCell attributes, taken from R.
     */
    public final static int[] LuxBaseCell = com.velbevio.penta.R.styleable.LuxBaseCell;
    /**
     * The same aliasing for LuxBaseCell drops lux_cell_: LuxBaseCell_showSwitch holds R's
     * LuxBaseCell_lux_cell_showSwitch, an index into the LuxBaseCell array.
     */
    public final static int LuxBaseCell_showSwitch = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_showSwitch;
    public final static int LuxBaseCell_switchEnabled = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_switchEnabled;
    public final static int LuxBaseCell_checked = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_checked;
    public final static int LuxBaseCell_titleText = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_titleText;
    public final static int LuxBaseCell_titleColor = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_titleColor;
    public final static int LuxBaseCell_titleSize = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_titleSize;
    public final static int LuxBaseCell_titleBold = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_titleBold;
    public final static int LuxBaseCell_subTitleText = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_subTitleText;
    public final static int LuxBaseCell_subTitleColor = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_subTitleColor;
    public final static int LuxBaseCell_subTitleSize = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_subTitleSize;
    public final static int LuxBaseCell_subTitleBold = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_subTitleBold;
    public final static int LuxBaseCell_arrowVisible = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_arrowVisible;
    public final static int LuxBaseCell_arrowText = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_arrowText;
    public final static int LuxBaseCell_arrowColor = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_arrowColor;
    public final static int LuxBaseCell_arrowSize = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_arrowSize;
    public final static int LuxBaseCell_arrowBold = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_arrowBold;
    public final static int LuxBaseCell_topLineVisible = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_topLineVisible;
    public final static int LuxBaseCell_topLineMarginLeft = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_topLineMarginLeft;
    public final static int LuxBaseCell_topLineMarginRight = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_topLineMarginRight;
    public final static int LuxBaseCell_bottomLineVisible = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_bottomLineVisible;
    public final static int LuxBaseCell_bottomLineMarginLeft = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_bottomLineMarginLeft;
    public final static int LuxBaseCell_bottomLineMarginRight = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_bottomLineMarginRight;
    public final static int LuxBaseCell_paddingLeft = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_paddingLeft;
    public final static int LuxBaseCell_paddingRight = com.velbevio.penta.R.styleable.LuxBaseCell_lux_cell_paddingRight;
    /**
     * LuxLabelView attributes, taken from R.
     */
    public final static int[] LuxLabelView = com.velbevio.penta.R.styleable.LuxLabelView;
    /**
     * lux_label_ is dropped here, so LuxLabelView_radius holds R's LuxLabelView_lux_label_radius.
     * LuxLabelView_strokeWidth and LuxIndicator_strokeWidth are separate indexes into separate
     * arrays despite the shared suffix.
     */
    public final static int LuxLabelView_radius = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_radius;
    public final static int LuxLabelView_strokeWidth = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_strokeWidth;
    public final static int LuxLabelView_strokeColor = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_strokeColor;
    public final static int LuxLabelView_textSize = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_textSize;
    public final static int LuxLabelView_paddingStart = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_paddingStart;
    public final static int LuxLabelView_paddingEnd = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_paddingEnd;
    public final static int LuxLabelView_backgroundColor = com.velbevio.penta.R.styleable.LuxLabelView_lux_label_backgroundColor;
    /**
     * LuxNoticeCell attributes, taken from R.
     */
    public final static int[] LuxNoticeCell = com.velbevio.penta.R.styleable.LuxNoticeCell;
    /**
     * lux_notice_ is dropped, so LuxNoticeCell_text holds R's LuxNoticeCell_lux_notice_text.
     */
    public final static int LuxNoticeCell_contentColor = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_contentColor;
    public final static int LuxNoticeCell_marquee = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_marquee;
    public final static int LuxNoticeCell_text = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_text;
    public final static int LuxNoticeCell_showClose = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_showClose;
    public final static int LuxNoticeCell_showArrow = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_showArrow;
    public final static int LuxNoticeCell_iconText = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_iconText;
    public final static int LuxNoticeCell_iconFontPath = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_iconFontPath;
    public final static int LuxNoticeCell_iconFont = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_iconFont;
    public final static int LuxNoticeCell_textGravity = com.velbevio.penta.R.styleable.LuxNoticeCell_lux_notice_textGravity;
    /**
     * LuxTextFiled attributes, taken from R.
     */
    public final static int[] LuxTextFiled = com.velbevio.penta.R.styleable.LuxTextFiled;
    /**
     * lux_field_ is dropped, and the LuxTextFiled spelling is kept exactly as R has it, since the
     * aliases must name existing R fields.
     */
    public final static int LuxTextFiled_maxLength = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_maxLength;
    public final static int LuxTextFiled_radius = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_radius;
    public final static int LuxTextFiled_active = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_active;
    public final static int LuxTextFiled_img = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_img;
    public final static int LuxTextFiled_imgSelected = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_imgSelected;
    public final static int LuxTextFiled_type = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_type;
    public final static int LuxTextFiled_numVisible = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_numVisible;
    public final static int LuxTextFiled_maxHeight = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_maxHeight;
    public final static int LuxTextFiled_text = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_text;
    public final static int LuxTextFiled_hint = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_hint;
    public final static int LuxTextFiled_hintColor = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_hintColor;
    public final static int LuxTextFiled_textSize = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_textSize;
    public final static int LuxTextFiled_textColor = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_textColor;
    public final static int LuxTextFiled_numTextSize = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_numTextSize;
    public final static int LuxTextFiled_numTextColor = com.velbevio.penta.R.styleable.LuxTextFiled_lux_field_numTextColor;
    /**
     * From here on the names carry no component prefix and keep R's own suffixes. filterTabAttrs
     * is R's LuxFilterTabView array, and the fields from selectColor to closePopupWhenSwitch index
     * into it.
     */
    public static final int[] filterTabAttrs = com.velbevio.penta.R.styleable.LuxFilterTabView;
    public static final int selectColor = com.velbevio.penta.R.styleable.LuxFilterTabView_selectColor;
    public static final int unselectColor = com.velbevio.penta.R.styleable.LuxFilterTabView_unselectColor;
    public static final int tabTextSize = com.velbevio.penta.R.styleable.LuxFilterTabView_tabTextSize;
    public static final int showMask = com.velbevio.penta.R.styleable.LuxFilterTabView_showMask;
    public static final int maskColor = com.velbevio.penta.R.styleable.LuxFilterTabView_maskColor;
    public static final int cornerEnabled = com.velbevio.penta.R.styleable.LuxFilterTabView_cornerEnabled;
    public static final int cornerRadius = com.velbevio.penta.R.styleable.LuxFilterTabView_cornerRadius;
    public static final int closePopupWhenSwitch = com.velbevio.penta.R.styleable.LuxFilterTabView_closePopupWhenSwitch;
    /**
     * filterTagGroup is R's LuxFilterTagGroup array, and the fields from type to justifyContent
     * index into it; short names such as type, textSize and orientation do not belong to the other
     * arrays in this class.
     */
    public static final int[] filterTagGroup = com.velbevio.penta.R.styleable.LuxFilterTagGroup;
    public static final int type = com.velbevio.penta.R.styleable.LuxFilterTagGroup_type;
    public static final int selectedColors = com.velbevio.penta.R.styleable.LuxFilterTagGroup_selectedColors;
    public static final int normalColors = com.velbevio.penta.R.styleable.LuxFilterTagGroup_normalColors;
    public static final int orientation = com.velbevio.penta.R.styleable.LuxFilterTagGroup_orientation;
    public static final int selectedTextColor = com.velbevio.penta.R.styleable.LuxFilterTagGroup_selectedTextColor;
    public static final int normalTextColor = com.velbevio.penta.R.styleable.LuxFilterTagGroup_normalTextColor;
    public static final int textSize = com.velbevio.penta.R.styleable.LuxFilterTagGroup_textSize;
    public static final int horizontalSpace = com.velbevio.penta.R.styleable.LuxFilterTagGroup_horizontalSpace;
    public static final int verticalSpace = com.velbevio.penta.R.styleable.LuxFilterTagGroup_verticalSpace;
    public static final int tagHeight = com.velbevio.penta.R.styleable.LuxFilterTagGroup_tagHeight;
    public static final int tagWidth = com.velbevio.penta.R.styleable.LuxFilterTagGroup_tagWidth;
    public static final int spanCount = com.velbevio.penta.R.styleable.LuxFilterTagGroup_spanCount;
    public static final int justifyContent = com.velbevio.penta.R.styleable.LuxFilterTagGroup_justifyContent;
}
