/*
 * Writes the value as an Object; SET_VALUE holds this method's name as a string.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface ISetter {
    public String SET_VALUE = "setValue"; 
    void setValue(Object val);


}
