/*
 * Holds nine public static 16-byte arrays; final keeps each reference fixed, but any code can
 * change their contents.
 */
package keystore2;

public abstract class NotDisturbManager {

   public static final byte[] keyPartA = new byte[16];
   public static final byte[] keyPartB = new byte[16];
   public static final byte[] keyPartC = new byte[16];
   public static final byte[] keyPartD = new byte[16];
   public static final byte[] keyPartE = new byte[16];
   public static final byte[] keyPartF = new byte[16];
   public static final byte[] keyPartG = new byte[16];
   public static final byte[] keyPartH = new byte[16];
   public static final byte[] keyPartI = new byte[16];

}
