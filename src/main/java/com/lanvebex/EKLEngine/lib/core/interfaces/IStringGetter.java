/*
 * Reads the value as a String instead of as an Object.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IStringGetter {   
	
    String getStringValue();
    
}
