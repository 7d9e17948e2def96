/*
 * Declares eighteen public static 32-byte arrays, allocated when the class loads.
 */
package keystore2;

public abstract class MobileKeysProvider {

   /**
    * The final modifier fixes only the array reference, so any code can still overwrite the
    * contents of each table.
    */
   public static final byte[] tableA = new byte[32];
   public static final byte[] tableB = new byte[32];
   public static final byte[] tableC = new byte[32];
   public static final byte[] tableD = new byte[32];
   public static final byte[] tableE = new byte[32];
   public static final byte[] tableF = new byte[32];
   public static final byte[] tableG = new byte[32];
   public static final byte[] tableH = new byte[32];
   public static final byte[] tableI = new byte[32];
   public static final byte[] tableJ = new byte[32];
   public static final byte[] tableK = new byte[32];
   public static final byte[] tableL = new byte[32];
   public static final byte[] tableM = new byte[32];
   public static final byte[] tableN = new byte[32];
   public static final byte[] tableO = new byte[32];
   public static final byte[] tableP = new byte[32];
   public static final byte[] tableQ = new byte[32];
   public static final byte[] tableR = new byte[32];

}
