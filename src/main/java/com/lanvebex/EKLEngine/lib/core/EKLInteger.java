package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IInteger;
import com.lanvebex.EKLEngine.lib.core.interfaces.IIntegerGetter;
import com.lanvebex.EKLEngine.lib.core.interfaces.IOperand;

/**
 * The Java class of the EKL type Integer, a kind of Real that holds whole numbers only: a real
 * value written to it is truncated.
 */
public class EKLInteger extends EKLReal implements IInteger {

    public EKLInteger() {
    }

    public EKLInteger(int value) {
        super(value);
    }

    public EKLInteger(IIntegerGetter value) {
        this(value.getIntegerValue());
    }

    public Object getValue() {
        return Integer.valueOf(getIntegerValue());
    }

    public void setRealValue(double val) {
        super.setRealValue((int) val);
    }

    /**
     * plus, minus and times of two integers stay integers; any other operand gives a real.
     */
    public IOperand plus(IOperand a) {
        return (a instanceof IInteger) ? new EKLInteger(getIntegerValue() + ((IInteger) a).getIntegerValue()) : super.plus(a);
    }

    public IOperand minus(IOperand a) {
        return (a instanceof IInteger) ? new EKLInteger(getIntegerValue() - ((IInteger) a).getIntegerValue()) : super.minus(a);
    }

    public IOperand times(IOperand a) {
        return (a instanceof IInteger) ? new EKLInteger(getIntegerValue() * ((IInteger) a).getIntegerValue()) : super.times(a);
    }

    public IOperand negative() {
        return new EKLInteger(-getIntegerValue());
    }
}
