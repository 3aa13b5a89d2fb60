/*
 * Writes a primitive double, the typed counterpart of setValue.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IRealSetter {
    void setRealValue(double val);
}
