/*
 * Integer value type with generic and int get and set, a real-valued read, arithmetic and
 * comparison.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IInteger extends IGetter, IIntegerGetter, IRealGetter, ISetter, IIntegerSetter, IOperand, IComparable {
    String EKL_TYPENAME = "Integer";
    String TYPENAME = "IInteger";
}
