/*
 * Writes a String, the typed counterpart of setValue.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IStringSetter {		
    void   setStringValue(String val);
    
}
