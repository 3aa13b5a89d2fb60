/*
 * Marker type that carries only the "VoidType" and "IVoid" type names.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IVoid {
    String EKL_TYPENAME = "VoidType";
    String TYPENAME = "IVoid";
}
