// Plain stand-in for the Seos SDK's SeosObject (the SDK is not served): one tag-length-value object.
package com.assaabloy.seos.access.domain;

public class SeosObject {
    public final int tag;
    public final byte[] value;

    public SeosObject(int tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }
}
