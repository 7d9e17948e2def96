/*
 * Lists the supported cipher algorithms; the single AES-128 constant has id 0, which toString
 * shows as "AES 128".
 */
package crypto;

public enum CryptoAlgorithm {
    eAlgo_AES128(0);
    
    public int algoId;
    
    CryptoAlgorithm(int algo) {
        this.algoId = algo;
    }
    public static CryptoAlgorithm[] getAll() {
        return new CryptoAlgorithm[]{eAlgo_AES128};
    }
    @Override
    public String toString() {
        return this.algoId != 0 ? "Unknown Algorithm" : "AES 128";
    }
}
