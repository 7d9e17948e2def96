/*
 * Holds nine shared 16-byte static arrays; final fixes only the references, so any code with
 * access can still overwrite their bytes.
 */
package keystore;

public abstract class KeyMaterialTableOne {

    public static final byte[] keyBlockA = new byte[16];
    public static final byte[] keyBlockB = new byte[16];
    public static final byte[] keyBlockC = new byte[16];
    public static final byte[] keyBlockD = new byte[16];
    public static final byte[] keyBlockE = new byte[16];
    public static final byte[] keyBlockF = new byte[16];
    public static final byte[] keyBlockG = new byte[16];
    public static final byte[] keyBlockH = new byte[16];
    public static final byte[] keyBlockI = new byte[16];
}
