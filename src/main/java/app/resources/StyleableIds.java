/*
 * Groups attribute-id arrays with index constants into them, the form read by
 * Context.obtainStyledAttributes. The position of an id in its array is its index in the returned
 * TypedArray. Each array keeps its ids in ascending order, so inserting an id shifts the positions
 * of every id after it.
 */
package app.resources;

/**
 * Styleable attribute id arrays and attribute indices.
 */
public final class StyleableIds {
  /**
   * Two ids, read at TypedArray positions 0 and 1.
   */
  public static final int[] ATTRS_A = {
      0x7f04029a, 0x7f04029c
  };
  
  /**
   * 22 ids, read at positions 0 to 21.
   */
  public static final int[] ATTRS_C = {
      0x7f040044, 0x7f040045, 0x7f040053, 0x7f0400fa, 
      0x7f040116, 0x7f04011d, 0x7f04011e, 0x7f04011f, 
      0x7f040120, 0x7f040121, 0x7f040122, 0x7f040123, 
      0x7f040124, 0x7f040125, 0x7f040126, 0x7f04014e, 
      0x7f040157, 0x7f0401fa, 0x7f040246, 0x7f04027d, 
      0x7f0402a1, 0x7f040339
  };
  
  /**
   * Six ids, read at positions 0 to 5.
   */
  public static final int[] ATTRS_D = {
      0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 
      0x7f04011b, 0x7f04011c
  };
  
  /**
   * 15 ids, read at positions 0 to 14.
   */
  public static final int[] ATTRS_F = {
      0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 
      0x7f0401e3, 0x7f0401e4, 0x7f0401e5, 0x7f0401e6, 
      0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 
      0x7f0401eb, 0x7f0401ec, 0x7f0401ed
  };
  
  /**
   * 21 ids, read at positions 0 to 20.
   */
  public static final int[] ATTRS_H = {
      0x7f040256, 0x7f040257, 0x7f040258, 0x7f040259, 
      0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 
      0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 
      0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 
      0x7f040267, 0x7f040268, 0x7f04026a, 0x7f04026b, 
      0x7f04026c
  };
  
  /**
   * 13 ids, read at positions 0 to 12.
   */
  public static final int[] ATTRS_J = {
      0x7f04025e, 0x7f040269, 0x7f040282, 0x7f040283, 
      0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287, 
      0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 
      0x7f04028c
  };
  
  public static final int[] ATTRS_L = {
      0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040103, 
      0x7f040105, 0x7f040281
  };
  
  /**
   * Ten ids, read at positions 0 to 9.
   */
  public static final int[] ATTRS_N = {
      0x10100af, 0x1010106, 0x7f0402cb, 0x7f0402cc, 
      0x7f0402cd, 0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 
      0x7f0402d1, 0x7f0402d2
  };
  
  /**
   * A single id, so only position 0 is valid.
   */
  public static final int[] ATTRS_P = {
      0x7f04033b
  };
  
  /**
   * 31 ids, the largest array here, read at positions 0 to 30.
   */
  public static final int[] ATTRS_R = {
      0x1010000, 0x1010063, 0x101007f, 0x10100d4, 
      0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 
      0x10100d9, 0x10100da, 0x10100dc, 0x10100e0, 
      0x1010119, 0x101013f, 0x1010140, 0x1010215, 
      0x10102a8, 0x10102a9, 0x10102aa, 0x10103a5, 
      0x10103b0, 0x10103b1, 0x10103b2, 0x10103b3, 
      0x10103b4, 0x1010440, 0x101046b, 0x101046c, 
      0x7f040227, 0x7f040228, 0x7f040310
  };
  
  public static final int[] ATTRS_S = {
      0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040030, 
      0x7f040031, 0x7f040032, 0x7f0400e0, 0x7f040241
  };
  
  /**
   * Every ID_ constant is 0, so each selects the first id of whichever array it is used with.
   */
  public static final int ID_B = 0;
  
  public static final int ID_E = 0;
  
  public static final int ID_G = 0;
  
  public static final int ID_I = 0;
  
  public static final int ID_K = 0;
  
  public static final int ID_M = 0;
  
  public static final int ID_O = 0;
  
  public static final int ID_Q = 0;
  
  public static final int ID_T = 0;
}
