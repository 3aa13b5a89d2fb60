/*
 * Boolean value type that combines get, set and comparison with typed boolean access, and names
 * the "or" and "and" operators.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IBoolean extends IGetter, IBooleanGetter, ISetter, IBooleanSetter, IComparable {
    String EKL_TYPENAME = "Boolean";
    String TYPENAME = "IBoolean";

    String OR 	= "or"; 
    String AND 	= "and"; 
    
}
