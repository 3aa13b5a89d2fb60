/*
 * Writes a primitive boolean, the typed counterpart of setValue.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IBooleanSetter {
    void setBooleanValue(boolean value);
}
