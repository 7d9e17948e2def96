/*
 * Lists the twelve storage parameters that each provider maps to a name or numeric code; all
 * returns them in declaration order.
 */
package app.pluginconfig;

public enum ParamId {
    kDbConfigDataVersion,
    kPluginFilesDataVersion,
    kDbConfigIv,
    kDbConfigKey,
    kDbConfigKeyVersion,
    kDbConfigMagicWord,
    kPluginFilesIv,
    kPluginFilesKey,
    kPluginFilesKeyVersion,
    kPluginFilesMagicWord,
    kDbConfigTableSecret,
    kkPluginFilesTableSecret;

    /**
     * A new array is built on each call, so callers may change it without affecting other callers.
     */
    public static ParamId[] all(){
        return new ParamId[]{
            kDbConfigDataVersion
            ,kPluginFilesDataVersion
            ,kDbConfigIv
            ,kDbConfigKey
            ,kDbConfigKeyVersion
            ,kDbConfigMagicWord
            ,kPluginFilesIv
            ,kPluginFilesKey
            ,kPluginFilesKeyVersion
            ,kPluginFilesMagicWord
            ,kDbConfigTableSecret
            ,kkPluginFilesTableSecret
        };
    }
}
