/*
 * Two message modes, codes 0 and 1, chosen in PluginAdapter.sendMessage.
 */
package plugin.api;

public enum MessageMode {

	PLAIN(0x00),
	ENCRYPTED_MACED_FILE_KEYS(0x01);

	public int code;

	MessageMode(int code){

		this.code = code;
	}

}
