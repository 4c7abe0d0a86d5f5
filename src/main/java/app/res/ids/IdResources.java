package app.res.ids;

/**
 * Ids are not contiguous, so never derive one from another by arithmetic. Java inlines these
 * constants, so readers need recompiling after a change.
 */
public final class IdResources {

  /**
   * Values rise with the letter. Sorted by value, the groups run lowercase, uppercase, lowercase
   * 0, uppercase 0, lowercase 1, uppercase 1, lowercase 2, with disjoint ranges, so no two
   * constants are equal.
   */
  public static final int idA = 2131362335;

  public static final int idB = 2131362336;

  public static final int idC = 2131362337;

  public static final int idD = 2131362339;

  public static final int idE = 2131362341;

  public static final int idF = 2131362342;

  public static final int idG = 2131362343;

  public static final int idH = 2131362347;

  public static final int idI = 2131362425;

  public static final int idJ = 2131362426;

  public static final int idK = 2131362458;

  public static final int idL = 2131362469;

  public static final int idM = 2131362494;

  public static final int idN = 2131362496;

  public static final int idO = 2131362505;

  public static final int idP = 2131362506;

  public static final int idQ = 2131362507;

  public static final int idR = 2131362512;

  public static final int idS = 2131362516;

  public static final int idT = 2131362518;

  public static final int idU = 2131362528;

  public static final int idV = 2131362531;

  public static final int idW = 2131362537;

  public static final int idX = 2131362549;

  public static final int idY = 2131362597;

  public static final int idZ = 2131362598;

  public static final int idLowerA = 2131361904;

  public static final int idLowerB = 2131361905;

  public static final int idLowerC = 2131361914;

  public static final int idLowerD = 2131362006;

  public static final int idLowerE = 2131362008;

  public static final int idLowerF = 2131362018;

  public static final int idLowerG = 2131362020;

  public static final int idLowerH = 2131362113;

  public static final int idLowerI = 2131362114;

  public static final int idLowerJ = 2131362115;

  public static final int idLowerK = 2131362116;

  public static final int idLowerL = 2131362117;

  public static final int idLowerM = 2131362118;

  public static final int idLowerN = 2131362119;

  public static final int idLowerO = 2131362120;

  public static final int idLowerP = 2131362123;

  public static final int idLowerQ = 2131362124;

  public static final int idLowerR = 2131362138;

  public static final int idLowerS = 2131362168;

  public static final int idLowerT = 2131362274;

  public static final int idLowerU = 2131362278;

  public static final int idLowerV = 2131362279;

  public static final int idLowerW = 2131362280;

  public static final int idLowerX = 2131362329;

  public static final int idLowerY = 2131362333;

  public static final int idLowerZ = 2131362334;

  /**
   * Each 0 and 1 pair sits together here but falls in separate value ranges.
   */
  public static final int idA0 = 2131362890;

  public static final int idA1 = 2131363320;

  public static final int idB0 = 2131362891;

  public static final int idB1 = 2131363326;

  public static final int idC0 = 2131362892;

  public static final int idC1 = 2131363330;

  public static final int idD0 = 2131362893;

  public static final int idD1 = 2131363339;

  public static final int idE0 = 2131362894;

  public static final int idE1 = 2131363340;

  public static final int idF0 = 2131362895;

  public static final int idF1 = 2131363341;

  public static final int idG0 = 2131362896;

  public static final int idG1 = 2131363344;

  public static final int idH0 = 2131362897;

  public static final int idH1 = 2131363347;

  public static final int idI0 = 2131362898;

  public static final int idI1 = 2131363348;

  public static final int idJ0 = 2131362900;

  public static final int idJ1 = 2131363351;

  public static final int idK0 = 2131362901;

  public static final int idK1 = 2131363355;

  public static final int idL0 = 2131362902;

  public static final int idL1 = 2131363356;

  public static final int idM0 = 2131362903;

  public static final int idM1 = 2131363357;

  public static final int idN0 = 2131362904;

  public static final int idN1 = 2131363362;

  public static final int idO0 = 2131362905;

  public static final int idO1 = 2131363369;

  public static final int idP0 = 2131362906;

  public static final int idP1 = 2131363371;

  public static final int idQ0 = 2131362907;

  public static final int idQ1 = 2131363373;

  public static final int idR0 = 2131362929;

  public static final int idR1 = 2131363380;

  public static final int idS0 = 2131362965;

  public static final int idS1 = 2131363381;

  public static final int idT0 = 2131363008;

  public static final int idT1 = 2131363394;

  public static final int idU0 = 2131363012;

  public static final int idU1 = 2131363430;

  public static final int idV0 = 2131363013;

  public static final int idV1 = 2131363431;

  public static final int idW0 = 2131363014;

  public static final int idW1 = 2131363432;

  public static final int idX0 = 2131363062;

  public static final int idX1 = 2131363530;

  public static final int idY0 = 2131363104;

  public static final int idY1 = 2131363531;

  public static final int idZ0 = 2131363143;

  public static final int idZ1 = 2131363532;

  /**
   * These lie between the uppercase group and the uppercase 0 group.
   */
  public static final int idLowerA0 = 2131362600;

  public static final int idLowerA1 = 2131363152;

  public static final int idLowerB0 = 2131362601;

  public static final int idLowerB1 = 2131363169;

  public static final int idLowerC0 = 2131362604;

  public static final int idLowerC1 = 2131363186;

  public static final int idLowerD0 = 2131362611;

  public static final int idLowerD1 = 2131363219;

  public static final int idLowerE0 = 2131362629;

  public static final int idLowerE1 = 2131363234;

  public static final int idLowerF0 = 2131362673;

  public static final int idLowerF1 = 2131363241;

  public static final int idLowerG0 = 2131362730;

  public static final int idLowerG1 = 2131363252;

  public static final int idLowerH0 = 2131362832;

  public static final int idLowerH1 = 2131363282;

  public static final int idLowerI0 = 2131362834;

  public static final int idLowerI1 = 2131363284;

  public static final int idLowerJ0 = 2131362870;

  public static final int idLowerJ1 = 2131363285;

  public static final int idLowerK0 = 2131362872;

  public static final int idLowerK1 = 2131363291;

  public static final int idLowerL0 = 2131362873;

  public static final int idLowerL1 = 2131363294;

  public static final int idLowerM0 = 2131362874;

  public static final int idLowerM1 = 2131363296;

  public static final int idLowerN0 = 2131362876;

  public static final int idLowerN1 = 2131363297;

  public static final int idLowerO0 = 2131362877;

  public static final int idLowerO1 = 2131363298;

  public static final int idLowerP0 = 2131362878;

  public static final int idLowerP1 = 2131363299;

  public static final int idLowerQ0 = 2131362879;

  public static final int idLowerQ1 = 2131363301;

  public static final int idLowerR0 = 2131362880;

  public static final int idLowerR1 = 2131363302;

  public static final int idLowerS0 = 2131362881;

  public static final int idLowerS1 = 2131363303;

  public static final int idLowerT0 = 2131362882;

  public static final int idLowerT1 = 2131363304;

  public static final int idLowerU0 = 2131362883;

  public static final int idLowerU1 = 2131363305;

  public static final int idLowerV0 = 2131362884;

  public static final int idLowerV1 = 2131363306;

  public static final int idLowerW0 = 2131362885;

  public static final int idLowerW1 = 2131363307;

  public static final int idLowerX0 = 2131362886;

  public static final int idLowerX1 = 2131363310;

  public static final int idLowerY0 = 2131362888;

  public static final int idLowerY1 = 2131363311;

  public static final int idLowerZ0 = 2131362889;

  public static final int idLowerZ1 = 2131363312;

  /**
   * These are the largest values in this class.
   */
  public static final int idLowerA2 = 2131363607;

  public static final int idLowerB2 = 2131363617;

  public static final int idLowerC2 = 2131363630;
}
