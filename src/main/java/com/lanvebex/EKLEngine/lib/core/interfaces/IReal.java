/*
 * Real value type with generic, double and int get and set, arithmetic and comparison.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IReal extends IGetter, IRealGetter, IIntegerGetter, ISetter, IRealSetter, IIntegerSetter, IOperand, IComparable {
    String EKL_TYPENAME = "Real";
    String TYPENAME = "IReal";
}
