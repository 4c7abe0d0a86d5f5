/*
 * Holds four int resource id constants under generic names.
 */
package app.resid;

/**
 * accessor for Resource Ids
 */
public final class ResourceIds {
  public static final int idOne = 2131558809;
  public static final int idTwo = 2131558810;
  public static final int idThree = 2131558811;
  public static final int idFour = 2131558812;
}
