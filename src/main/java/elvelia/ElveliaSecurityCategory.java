/*
 * Maps the two accepted security category codes, 5 and 6, to a parameter set name and to public
 * and private key byte lengths; each lookup throws IllegalArgumentException for any other code.
 * ElveliaPublicKey and ElveliaPrivateKey check key arrays against these lengths.
 */
package elvelia;

public class ElveliaSecurityCategory {

    /**
     * 获取qTESLA安全分类对应的参数集合名
     *
     * @param securityCategory qTESLA安全分类
     * @return 参数集合名
     */
    public static String parameterSetName(int securityCategory) {
        switch (securityCategory) {
            case 5:
                return "elveLia-p-I";
            case 6:
                return "elveLia-p-III";
            default:
                throw new IllegalArgumentException("unknown security category: "
                        + securityCategory);
        }
    }

    /**
     * 获取qTESLA安全分类对应的公钥字节长度
     *
     * @param securityCategory qTESLA安全分类
     * @return 公钥字节长度
     */
    public static int publicKeySize(int securityCategory) {
        // The three switches must list the same codes: a code added to parameterSetName but not
        // here would name a set whose keys can never be built.
        switch (securityCategory) {
            case 5:
                return 14880;
            case 6:
                return 38432;
            default:
                throw new IllegalArgumentException("unknown security category: "
                        + securityCategory);
        }
    }

    /**
     * 获取qTESLA安全分类对应的私钥字节长度
     *
     * @param securityCategory qTESLA安全分类
     * @return 私钥字节长度
     */
    public static int privateKeySize(int securityCategory) {
        switch (securityCategory) {
            case 5:
                return 5224;
            case 6:
                return 12392;
            default:
                throw new IllegalArgumentException("unknown security category: "
                        + securityCategory);
        }
    }

}
