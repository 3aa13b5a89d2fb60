/*
 * Holds a double for the EKL Real type and serves as the base of EKLInteger. In this class
 * arithmetic builds a new EKLReal from this value and the other operand's real value, and
 * comparisons compare the two doubles directly. Writes go through setRealValue, so a subclass can
 * adjust every stored value.
 */
package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IComparable;
import com.lanvebex.EKLEngine.lib.core.interfaces.IOperand;
import com.lanvebex.EKLEngine.lib.core.interfaces.IReal;
import com.lanvebex.EKLEngine.lib.core.interfaces.IRealGetter;

/**
 * The Java class of the EKL type Real: a double value.
 */
public class EKLReal implements IReal {

    private double _value = 0;

    public EKLReal() {
    }

    public EKLReal(double value) {
        // Calls setRealValue, not the field, so EKLInteger's truncating override applies even
        // during construction.
        setRealValue(value);
    }

    public EKLReal(IRealGetter value) {
        this(value.getRealValue());
    }

    public Object getValue() {
        return Double.valueOf(getRealValue());
    }

    /**
     * The value must be an IRealGetter; its real value is taken.
     */
    public void setValue(Object val) {
        setRealValue(((IRealGetter) val).getRealValue());
    }

    public double getRealValue() {
        return _value;
    }

    public void setRealValue(double val) {
        _value = val;
    }

    /**
     * Truncates, so 3.7 gives 3.
     */
    public int getIntegerValue() {
        return (int) _value;
    }

    public void setIntegerValue(int val) {
        setRealValue(val);
    }

    private static double realValue(Object operand) {
        return ((IRealGetter) operand).getRealValue();
    }

    public IOperand plus(IOperand a) {
        return new EKLReal(_value + realValue(a));
    }

    public IOperand minus(IOperand a) {
        return new EKLReal(_value - realValue(a));
    }

    public IOperand times(IOperand a) {
        return new EKLReal(_value * realValue(a));
    }

    public IOperand divide(IOperand a) {
        // Plain double division: 1 / 4 with two integers gives 0.25, since EKLInteger does not
        // override this, and dividing by zero gives Infinity or NaN rather than an exception.
        return new EKLReal(_value / realValue(a));
    }

    public IOperand power(IOperand a) {
        // x ** 2 with x at 4.75 gives 22.5625.
        return new EKLReal(Math.pow(_value, realValue(a)));
    }

    public IOperand negative() {
        return new EKLReal(-_value);
    }

    public boolean equals(IComparable obj) {
        // Exact double equality: NaN equals nothing, itself included.
        return _value == realValue(obj);
    }

    public boolean notEqual(IComparable obj) {
        return !equals(obj);
    }

    /**
     * For numbers, like is equality.
     */
    public boolean like(IComparable obj) {
        return equals(obj);
    }

    public boolean notLike(IComparable obj) {
        return !equals(obj);
    }

    public boolean greaterThan(IComparable obj) {
        return _value > realValue(obj);
    }

    public boolean lessThan(IComparable obj) {
        return _value < realValue(obj);
    }

    public boolean greaterThanOrEquals(IComparable obj) {
        return _value >= realValue(obj);
    }

    public boolean lessThanOrEquals(IComparable obj) {
        return _value <= realValue(obj);
    }

    public String toString() {
        // Goes through getValue, so an EKLInteger prints as 3 and an EKLReal as 3.0.
        return String.valueOf(getValue());
    }
}
