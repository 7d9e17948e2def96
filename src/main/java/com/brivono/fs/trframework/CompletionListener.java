/*
 * Callback receiving a Peripheral and whether the operation succeeded.
 */
package com.brivono.fs.trframework;

public interface CompletionListener {
    void onComplete(Peripheral peripheral, boolean succeeded);
}
