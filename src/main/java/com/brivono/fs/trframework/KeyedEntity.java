/*
 * An entity that also exposes a boxed Integer key, which may therefore be null.
 */
package com.brivono.fs.trframework;

public interface KeyedEntity extends Entity {
    Integer getKey();
}
