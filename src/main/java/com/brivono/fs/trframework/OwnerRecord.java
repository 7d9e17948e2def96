package com.brivono.fs.trframework;

/**
 * The owner of this phone's credentials, as the app sees it.
 */
public class OwnerRecord {
    public final OwnerData owner;

    public OwnerRecord(OwnerData owner) {
        this.owner = owner;
    }

    public OwnerData getOwner() {
        return owner;
    }
}
