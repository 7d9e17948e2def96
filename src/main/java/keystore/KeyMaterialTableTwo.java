/*
 * Holds eighteen 32-byte static arrays, allocated once when the class loads. Only the references
 * are final: any code with access can rewrite the bytes, and because the arrays are shared, every
 * reader sees such a change.
 */
package keystore;

public abstract class KeyMaterialTableTwo {

    public static final byte[] keyPartA = new byte[32];
    public static final byte[] keyPartB = new byte[32];
    public static final byte[] keyPartC = new byte[32];
    public static final byte[] keyPartD = new byte[32];
    public static final byte[] keyPartE = new byte[32];
    public static final byte[] keyPartF = new byte[32];
    public static final byte[] keyPartG = new byte[32];
    public static final byte[] keyPartH = new byte[32];
    public static final byte[] keyPartI = new byte[32];
    public static final byte[] keyPartJ = new byte[32];
    public static final byte[] keyPartK = new byte[32];
    public static final byte[] keyPartL = new byte[32];
    public static final byte[] keyPartM = new byte[32];
    public static final byte[] keyPartN = new byte[32];
    public static final byte[] keyPartO = new byte[32];
    public static final byte[] keyPartP = new byte[32];
    public static final byte[] keyPartQ = new byte[32];
    public static final byte[] keyPartR = new byte[32];
}
