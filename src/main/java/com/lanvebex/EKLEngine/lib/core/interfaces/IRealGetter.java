/*
 * Reads the value as a primitive double instead of as an Object.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IRealGetter {
    double getRealValue();
}
