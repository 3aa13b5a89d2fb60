/*
 * Reads the value as a primitive boolean instead of as an Object.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IBooleanGetter {
    boolean getBooleanValue();

}
