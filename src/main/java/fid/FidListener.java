package fid;

/**
 * Listens for changes of the FID.
 */
public interface FidListener {

	/**
	 * Called when the FID changes.
	 */
	void onFidChanged(String message);
}
