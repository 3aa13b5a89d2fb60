/*
 * Reads the value as an Object; GET_VALUE holds this method's name as a string.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IGetter {
    public String GET_VALUE = "getValue"; 
    
    Object getValue();
}
