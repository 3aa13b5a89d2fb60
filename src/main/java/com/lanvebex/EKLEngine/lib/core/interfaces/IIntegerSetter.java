/*
 * Writes a primitive int, the typed counterpart of setValue.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IIntegerSetter {
    void setIntegerValue(int val);
}
