/*
 * Reads the value as a primitive int instead of as an Object.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IIntegerGetter {
    int getIntegerValue();
}
