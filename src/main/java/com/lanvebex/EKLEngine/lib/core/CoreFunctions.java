/*
 * Static bridges between compiled rule code and the EKL value classes. Arithmetic and negation
 * pass to the first operand's IOperand method and comparisons to its IComparable method. String
 * plus, and, and or read plain Java values and wrap the result. CoreMapping registers these
 * methods by reflection under the operator and comparator names, so each such name must match a
 * public method here with the same parameter count and Java types.
 */
package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IBooleanGetter;
import com.lanvebex.EKLEngine.lib.core.interfaces.IComparable;
import com.lanvebex.EKLEngine.lib.core.interfaces.IOperand;
import com.lanvebex.EKLEngine.lib.core.interfaces.IStringGetter;

/**
 * The static methods that the core EKL operators and comparators compile to. Each one gives a new
 * value and leaves its operands unchanged.
 */
public class CoreFunctions {

    private CoreFunctions() {
    }

    /**
     * The operand's own IOperand method does the work, so an EKLInteger operand may give an
     * EKLInteger, which is an EKLReal too.
     */
    public static EKLReal plus(IOperand a, IOperand b) {
        // The cast needs the operand's result to be an EKLReal or a subclass, else a
        // ClassCastException follows; 5 plus 2 as two EKLIntegers gives EKLInteger 7, while 5 plus
        // 2.5 gives EKLReal 7.5.
        return (EKLReal) a.plus(b);
    }

    public static EKLReal minus(IOperand a, IOperand b) {
        return (EKLReal) a.minus(b);
    }

    public static EKLReal times(IOperand a, IOperand b) {
        return (EKLReal) a.times(b);
    }

    public static EKLReal divide(IOperand a, IOperand b) {
        return (EKLReal) a.divide(b);
    }

    public static EKLReal power(IOperand a, IOperand b) {
        return (EKLReal) a.power(b);
    }

    public static EKLReal negative(IOperand a) {
        return (EKLReal) a.negative();
    }

    /**
     * Concatenation.
     */
    public static EKLString plus(IStringGetter a, IStringGetter b) {
        // A null string value, as left by NULL, joins as the text null.
        return new EKLString(a.getStringValue() + b.getStringValue());
    }

    public static EKLBoolean isEqual(IComparable a, IComparable b) {
        return new EKLBoolean(a.equals(b));
    }

    public static EKLBoolean notEqual(IComparable a, IComparable b) {
        return new EKLBoolean(a.notEqual(b));
    }

    public static EKLBoolean like(IComparable a, IComparable b) {
        return new EKLBoolean(a.like(b));
    }

    public static EKLBoolean notLike(IComparable a, IComparable b) {
        return new EKLBoolean(a.notLike(b));
    }

    public static EKLBoolean greaterThan(IComparable a, IComparable b) {
        return new EKLBoolean(a.greaterThan(b));
    }

    public static EKLBoolean lessThan(IComparable a, IComparable b) {
        return new EKLBoolean(a.lessThan(b));
    }

    public static EKLBoolean greaterThanOrEquals(IComparable a, IComparable b) {
        return new EKLBoolean(a.greaterThanOrEquals(b));
    }

    public static EKLBoolean lessThanOrEquals(IComparable a, IComparable b) {
        return new EKLBoolean(a.lessThanOrEquals(b));
    }

    public static EKLBoolean and(IBooleanGetter a, IBooleanGetter b) {
        // Both operands are already values here, so && only skips reading b, not computing it.
        return new EKLBoolean(a.getBooleanValue() && b.getBooleanValue());
    }

    public static EKLBoolean or(IBooleanGetter a, IBooleanGetter b) {
        return new EKLBoolean(a.getBooleanValue() || b.getBooleanValue());
    }
}
