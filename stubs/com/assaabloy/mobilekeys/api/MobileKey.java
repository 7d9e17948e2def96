// Plain stand-in for the lock-reader SDK's MobileKey (the SDK is not served): a key held by this
// endpoint, known by its card number ("<lock service code>-<key id>").
package com.assaabloy.mobilekeys.api;

public class MobileKey {
    private final String cardNumber;

    public MobileKey(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
