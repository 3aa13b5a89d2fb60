/*
 * Wraps one boolean as the EKL Boolean value. Every comparison reads the other operand through
 * IBooleanGetter and orders the pair with Boolean.compare, and like and notLike simply reuse
 * equality. An operand that is not an IBooleanGetter fails with a ClassCastException.
 */
package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IBoolean;
import com.lanvebex.EKLEngine.lib.core.interfaces.IBooleanGetter;
import com.lanvebex.EKLEngine.lib.core.interfaces.IComparable;

/**
 * The Java class of the EKL type Boolean. false is less than true.
 */
public class EKLBoolean implements IBoolean {

    private boolean _value = false;

    public EKLBoolean() {
    }

    public EKLBoolean(boolean value) {
        _value = value;
    }

    public EKLBoolean(IBooleanGetter value) {
        this(value.getBooleanValue());
    }

    public Object getValue() {
        return Boolean.valueOf(_value);
    }

    /**
     * The value must be an IBooleanGetter.
     */
    public void setValue(Object val) {
        // A null val passes the cast and then fails with a NullPointerException on the call.
        _value = ((IBooleanGetter) val).getBooleanValue();
    }

    public boolean getBooleanValue() {
        return _value;
    }

    public void setBooleanValue(boolean value) {
        _value = value;
    }

    private int compare(IComparable obj) {
        // Boolean.compare(false, true) is negative, so false lessThan true holds, and true
        // greaterThanOrEquals true holds, as the rule b >= true relies on.
        return Boolean.compare(_value, ((IBooleanGetter) obj).getBooleanValue());
    }

    public boolean equals(IComparable obj) {
        return compare(obj) == 0;
    }

    public boolean notEqual(IComparable obj) {
        return compare(obj) != 0;
    }

    public boolean like(IComparable obj) {
        return equals(obj);
    }

    public boolean notLike(IComparable obj) {
        return notEqual(obj);
    }

    public boolean greaterThan(IComparable obj) {
        return compare(obj) > 0;
    }

    public boolean lessThan(IComparable obj) {
        return compare(obj) < 0;
    }

    public boolean greaterThanOrEquals(IComparable obj) {
        return compare(obj) >= 0;
    }

    public boolean lessThanOrEquals(IComparable obj) {
        return compare(obj) <= 0;
    }

    public String toString() {
        return String.valueOf(_value);
    }
}
