package com.lanvebex.EKLEngine.lib;

import com.lanvebex.EKLEngine.OperationArguments;
import com.lanvebex.EKLEngine.lib.core.EKLReal;
import com.lanvebex.EKLEngine.lib.core.EKLString;
import com.lanvebex.EKLEngine.lib.core.interfaces.IRealGetter;

/**
 * A caller's own type, with the functions that CallerTypesTest registers. Generated rules name
 * mapped classes by their binary name, so they are top-level classes.
 */
public class Point {

    public EKLReal x = new EKLReal();

    public EKLReal scaled(IRealGetter factor) {
        return new EKLReal(x.getRealValue() * factor.getRealValue());
    }

    public static EKLReal area(IRealGetter width) {
        return area(width, width);
    }

    public static EKLReal area(IRealGetter width, IRealGetter height) {
        return new EKLReal(width.getRealValue() * height.getRealValue());
    }

    /**
     * Registered with a context: the running operation comes first.
     */
    public static EKLString describe(OperationArguments context, IRealGetter value) {
        return new EKLString(context.getName() + ":" + value.getRealValue());
    }

    public static EKLReal sum(EKLReal[] values) {
        double sum = 0;
        for (EKLReal value : values)
            sum += value.getRealValue();
        return new EKLReal(sum);
    }
}
