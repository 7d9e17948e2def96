/*
 * Two NFC adapter states, Off with code 0 and On with code 1, each with a readable name from a
 * toString that switches on the code.
 */
package app.hce;

public enum NfcAdapterState {

    NfcAdapterStateOff(0),
    NfcAdapterStateOn(1);

    public int code;

    NfcAdapterState(int c) {
        this.code = c;
    }

    public static NfcAdapterState[] all() {
        return new NfcAdapterState[]{NfcAdapterStateOff, NfcAdapterStateOn};
    }

    @Override
    public String toString() {
        switch (this.code) {
            case 0: {
                return "Nfc Adapter State Off";
            }
            case 1: {
                return "Nfc Adapter State On";
            }
        }
        return "Unknown State";
    }
}
