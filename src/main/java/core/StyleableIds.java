/*
 * Groups small zero-based int constants and int arrays of ids listed in ascending order. Nothing
 * in the class ties a particular constant to a particular array or checks bounds, so any constant
 * used as a position must stay below the length of the array it is applied to. Many constants
 * share a value, so they only work as positions, not as distinct keys.
 */
package core;

/**
 * A class to store attribute resource id arrays and the indices of their attributes.
 */
public final class StyleableIds {
    /**
     * Bare-letter constants form short runs that each restart at 0: A,B; D,E; G,H,I; K to N; P to
     * T; V,W; Y; b to q; s,t; v to y. The longest, b to q, covers 0 to 15, the same count as the
     * 16 entries of styleableAttrsA.
     */
    public static final int styleableValueA = 0;
    /**
     * Suffix-0 constants run a0 to z0 as 0 to 25 and go on at A0 to H0 as 26 to 33, 34 positions
     * in all, matching the 34 entries of styleableAttrsZList; the shorter runs J0,K0; M0,N0; P0,Q0
     * and S0 to Z0 restart at 0.
     */
    public static final int styleableValueA0 = 26;
    /**
     * Suffix-1 runs: x1 to z1 (0 to 2) followed by A1 to F1 (3 to 8); H1 to O1 (0 to 7); Q1 to Y1
     * (0 to 8); c1 to i1 (0 to 6, seven positions, like the 7 entries of styleableAttrsb1); k1 to
     * v1 (0 to 11, twelve, like styleableAttrsj1). a1 is 8 by itself.
     */
    public static final int styleableValueA1 = 3;
    /**
     * Suffix-2 runs: a2 to h2 cover 0 to 7, j2 is 0, and k2 to o2 are 3, 5, 6, 7, 8, skipping 4,
     * so positions in a run need not be contiguous.
     */
    public static final int styleableValueA2 = 10;

    public static final int styleableValueB = 1;
    public static final int styleableValueB0 = 27;
    public static final int styleableValueB1 = 4;
    public static final int styleableValueB2 = 11;

    public static final int styleableValueC0 = 28;
    public static final int styleableValueC1 = 5;
    public static final int styleableValueC2 = 12;

    /**
     * Shares the value 0 with A, G, K, P, V, Y, b, s and v, so changing a number by search and
     * replace would move unrelated positions too.
     */
    public static final int styleableValueD = 0;
    public static final int styleableValueD0 = 29;
    public static final int styleableValueD1 = 6;
    public static final int styleableValueD2 = 13;

    public static final int styleableValueE = 1;
    public static final int styleableValueE0 = 30;
    public static final int styleableValueE1 = 7;
    public static final int styleableValueE2 = 14;

    public static final int styleableValueF0 = 31;
    public static final int styleableValueF1 = 8;
    public static final int styleableValueF2 = 15;

    public static final int styleableValueG = 0;
    public static final int styleableValueG0 = 32;
    public static final int styleableValueG2 = 16;

    public static final int styleableValueH = 1;
    public static final int styleableValueH0 = 33;
    /**
     * Values of one letter are unrelated across suffixes: H is 1, H0 is 33 and H1 is 0.
     */
    public static final int styleableValueH1 = 0;

    public static final int styleableValueI = 2;
    public static final int styleableValueI1 = 1;

    public static final int styleableValueJ0 = 0;
    public static final int styleableValueJ1 = 2;

    public static final int styleableValueK = 0;
    public static final int styleableValueK0 = 1;
    public static final int styleableValueK1 = 3;

    public static final int styleableValueL = 1;
    public static final int styleableValueL1 = 4;

    public static final int styleableValueM = 2;
    public static final int styleableValueM0 = 0;
    public static final int styleableValueM1 = 5;

    public static final int styleableValueN = 3;
    public static final int styleableValueN0 = 1;
    public static final int styleableValueN1 = 6;

    public static final int styleableValueO1 = 7;

    public static final int styleableValueP = 0;
    public static final int styleableValueP0 = 0;
    public static final int styleableValueQ = 1;

    public static final int styleableValueQ0 = 1;
    public static final int styleableValueQ1 = 0;

    public static final int styleableValueR = 2;
    public static final int styleableValueR1 = 1;
    public static final int styleableValueS = 3;
    public static final int styleableValueS0 = 0;
    public static final int styleableValueS1 = 2;

    public static final int styleableValueT = 4;
    public static final int styleableValueT0 = 1;
    public static final int styleableValueT1 = 3;

    public static final int styleableValueU0 = 2;
    public static final int styleableValueU1 = 4;

    public static final int styleableValueV = 0;
    public static final int styleableValueV0 = 3;
    public static final int styleableValueV1 = 5;

    public static final int styleableValueW = 1;
    public static final int styleableValueW0 = 4;
    public static final int styleableValueW1 = 6;

    public static final int styleableValueX0 = 5;
    public static final int styleableValueX1 = 7;

    public static final int styleableValueY = 0;
    public static final int styleableValueY0 = 6;
    public static final int styleableValueY1 = 8;

    public static final int styleableValueZ0 = 7;

    /**
     * Starts the longest suffix-0 run, which climbs by one per letter through z0.
     */
    public static final int styleableValuea0 = 0;
    public static final int styleableValuea1 = 8;
    public static final int styleableValuea2 = 0;

    public static final int styleableValueb = 0;
    public static final int styleableValueb0 = 1;
    public static final int styleableValueb2 = 1;

    public static final int styleableValuec = 1;
    public static final int styleableValuec0 = 2;
    public static final int styleableValuec1 = 0;
    public static final int styleableValuec2 = 2;

    public static final int styleableValued = 2;
    public static final int styleableValued0 = 3;
    public static final int styleableValued1 = 1;
    public static final int styleableValued2 = 3;

    public static final int styleableValuee = 3;
    public static final int styleableValuee0 = 4;
    public static final int styleableValuee1 = 2;
    public static final int styleableValuee2 = 4;

    public static final int styleableValuef = 4;
    public static final int styleableValuef0 = 5;
    public static final int styleableValuef1 = 3;
    public static final int styleableValuef2 = 5;

    public static final int styleableValueg = 5;
    public static final int styleableValueg0 = 6;
    public static final int styleableValueg1 = 4;
    public static final int styleableValueg2 = 6;

    public static final int styleableValueh = 6;
    public static final int styleableValueh0 = 7;
    public static final int styleableValueh1 = 5;
    public static final int styleableValueh2 = 7;

    public static final int styleableValuei = 7;
    public static final int styleableValuei0 = 8;
    public static final int styleableValuei1 = 6;

    public static final int styleableValuej = 8;
    public static final int styleableValuej0 = 9;
    public static final int styleableValuej2 = 0;

    public static final int styleableValuek = 9;
    public static final int styleableValuek0 = 10;
    public static final int styleableValuek1 = 0;
    public static final int styleableValuek2 = 3;

    public static final int styleableValuel = 10;
    public static final int styleableValuel0 = 11;
    public static final int styleableValuel1 = 1;
    public static final int styleableValuel2 = 5;

    public static final int styleableValuem = 11;
    public static final int styleableValuem0 = 12;
    public static final int styleableValuem1 = 2;
    public static final int styleableValuem2 = 6;

    public static final int styleableValuen = 12;
    public static final int styleableValuen0 = 13;
    public static final int styleableValuen1 = 3;
    public static final int styleableValuen2 = 7;

    public static final int styleableValueo = 13;
    public static final int styleableValueo0 = 14;
    public static final int styleableValueo1 = 4;
    public static final int styleableValueo2 = 8;

    public static final int styleableValuep = 14;
    public static final int styleableValuep0 = 15;
    public static final int styleableValuep1 = 5;

    public static final int styleableValueq = 15;
    public static final int styleableValueq0 = 16;
    public static final int styleableValueq1 = 6;
    /**
     * q2 restarts at 0; the run goes on through z2 = 9 and then A2 to G2 = 10 to 16 near the top
     * of the class, 17 positions in all.
     */
    public static final int styleableValueq2 = 0;

    public static final int styleableValuer0 = 17;
    public static final int styleableValuer1 = 7;
    public static final int styleableValuer2 = 1;

    /**
     * s and t form their own run, 0 and 1, after bare b to q ended at 15.
     */
    public static final int styleableValues = 0;
    public static final int styleableValues0 = 18;
    public static final int styleableValues1 = 8;
    public static final int styleableValues2 = 2;

    public static final int styleableValuet = 1;
    public static final int styleableValuet0 = 19;
    public static final int styleableValuet1 = 9;
    public static final int styleableValuet2 = 3;

    public static final int styleableValueu0 = 20;
    public static final int styleableValueu1 = 10;
    public static final int styleableValueu2 = 4;

    public static final int styleableValuev = 0;
    public static final int styleableValuev0 = 21;
    public static final int styleableValuev1 = 11;
    public static final int styleableValuev2 = 5;

    public static final int styleableValuew = 1;
    public static final int styleableValuew0 = 22;
    public static final int styleableValuew2 = 6;

    public static final int styleableValuex = 2;
    public static final int styleableValuex0 = 23;
    public static final int styleableValuex1 = 0;
    public static final int styleableValuex2 = 7;

    public static final int styleableValuey = 3;
    public static final int styleableValuey0 = 24;
    public static final int styleableValuey1 = 1;
    public static final int styleableValuey2 = 8;

    /**
     * z0 is 25; the run continues at A0 = 26 near the top of the class and ends at H0 = 33.
     */
    public static final int styleableValuez0 = 25;
    public static final int styleableValuez1 = 2;
    public static final int styleableValuez2 = 9;

    /**
     * Sixteen ids, valid positions 0 to 15. Every array here is ascending, and inserting an id
     * shifts every later entry up by one, so each constant used as a position into that array
     * would have to move with it.
     */
    public static final int[] styleableAttrsA = new int[]{
            2130969749, 2130969750, 2130969781, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821,
            2130969822, 2130969823, 2130969904, 2130969905, 2130969914, 2130969937, 2130969938, 2130969940
    };

    /**
     * The final keyword fixes only which array each field refers to; any code can still overwrite
     * entries, and every reader of the field then sees the change.
     */
    public static final int[] styleableAttrsR = new int[]{2130969832, 2130969833};
    public static final int[] styleableAttrsU = new int[]{2130969705, 2130969751, 2130969752, 2130969865};
    public static final int[] styleableAttrsZ = new int[]{2130969803, 2130969804};
    /**
     * 2130969804 is also in styleableAttrsZ, at position 1 there but 0 here, so one id is reached
     * through different positions depending on the array.
     */
    public static final int[] styleableAttrsC = new int[]{2130969804, 2130969806};
    /**
     * Three ids, positions 0 to 2. Its first two entries also open styleableAttrsR0 and
     * styleableAttrsj1, and 16842901 also starts styleableAttrsZ1 and styleableAttrsi2.
     */
    public static final int[] styleableAttrsF = new int[]{16842901, 16842904, 16842927};
    public static final int[] styleableAttrsJ = new int[]{2130969746, 2130969785, 2130969912, 2130969939};
    /**
     * 16842927 is also the last entry of styleableAttrsF, and 16843091 sits at position 5 of
     * styleableAttrsj1 but at 1 here.
     */
    public static final int[] styleableAttrsO = new int[]{16842927, 16843091, 2130969747, 2130969748, 2130969858};
    public static final int[] styleableAttrsUpper = new int[]{2130969859, 2130969861};
    /**
     * One id, so the only valid position is 0.
     */
    public static final int[] styleableAttrsX = new int[]{2130970102};
    /**
     * Thirty-four ids, positions 0 to 33, the longest array here; 2130969712, 2130969713 and
     * 2130969880 also appear in styleableAttrsP1 at other positions.
     */
    public static final int[] styleableAttrsZList = new int[]{
            16843039, 16843040, 16843071, 16843072, 2130969712, 2130969713, 2130969716, 2130969717,
            2130969718, 2130969719, 2130969826, 2130969836, 2130969837, 2130969838, 2130969839, 2130969866,
            2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969880, 2130969887, 2130969888,
            2130969889, 2130969890, 2130969909, 2130969910, 2130969911, 2130969941, 2130969942, 2130969943,
            2130969944, 2130969965
    };

    public static final int[] styleableAttrsI0 = new int[]{2130969840, 2130969842};
    public static final int[] styleableAttrsL0 = new int[]{16843173, 2130969857};
    public static final int[] styleableAttrsO0 = new int[]{2130969834, 2130969835};
    /**
     * Nine ids, positions 0 to 8.
     */
    public static final int[] styleableAttrsR0 = new int[]{16842901, 16842904, 2130969711, 2130969860, 2130969879, 2130969915, 2130969916, 2130969964, 2130969966};
    public static final int[] styleableAttrsb1 = new int[]{2130969708, 2130969709, 2130969816, 2130969885, 2130969886, 2130969929, 2130969930};
    /**
     * Twelve ids, positions 0 to 11.
     */
    public static final int[] styleableAttrsj1 = new int[]{
            16842901, 16842904, 16842923, 16843039, 16843087, 16843091, 16843101, 16843287, 2130969862,
            2130969863, 2130969864, 2130969913
    };

    public static final int[] styleableAttrsw1 = new int[]{2130969714, 2130969715, 2130969784, 2130969829, 2130969830, 2130969831, 2130969906, 2130969907, 2130969908};
    /**
     * Equals styleableAttrsw1 without 2130969830, so from that point on each entry sits one
     * position lower than in w1: 2130969831 is at 5 in w1 but at 4 here.
     */
    public static final int[] styleableAttrsG1 = new int[]{2130969714, 2130969715, 2130969784, 2130969829, 2130969831, 2130969906, 2130969907, 2130969908};
    public static final int[] styleableAttrsP1 = new int[]{2130969710, 2130969712, 2130969713, 2130969828, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884};
    public static final int[] styleableAttrsZ1 = new int[]{16842901, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969927, 2130969928};
    /**
     * Ten ids, positions 0 to 9.
     */
    public static final int[] styleableAttrsi2 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16843105, 16843106, 16843107, 16843108, 2130970286};
    /**
     * Eighteen ids, positions 0 to 17; the values rise by one from 2130969947 to 2130969963, with
     * 2130969945 before that and 2130969946 left out.
     */
    public static final int[] styleableAttrsp2 = new int[]{
            2130969945, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953,
            2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
            2130969962, 2130969963
    };
}
