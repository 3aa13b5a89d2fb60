/*
 * Defines four access modes as fixed singleton instances. Each has an int value taken in turn from
 * a shared counter and a display string. A static map looks a mode up by its string, and
 * checkWriteAccess rejects writes for the read-only modes.
 */
package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.util.EnumBaseInt;

import java.util.HashMap;
import java.util.Map;

public final class AttributeMode extends EnumBaseInt {
    /**
     * This must be declared above the constants so it is set to 0 before they are built. In
     * declaration order CONSTANT gets 0, IN gets 1, OUT gets 2 and IN_OUT gets 3.
     */
    private static int index = 0;
    protected static int nextIndex() { return index++;}

    public static final AttributeMode CONSTANT = new AttributeMode(nextIndex(), "Constant");
    public static final AttributeMode IN = new AttributeMode(nextIndex(), "In");
    public static final AttributeMode OUT = new AttributeMode(nextIndex(), "Out");
    public static final AttributeMode IN_OUT = new AttributeMode(nextIndex(), "InOut");

    public static final AttributeMode[] array = {CONSTANT, IN, OUT, IN_OUT};

    /**
     * Filled from array in the static block, so the array must already be built when the block
     * runs.
     */
    private static final Map _value2Mode = new HashMap(8);
    static {
        for (int i=0; i<array.length; i++) {
            _value2Mode.put(array[i].getStringValue(), array[i]);
        }
    }

    /**
     * Returns null for a string that is not registered, and matching is case-sensitive: "In"
     * returns IN, while "in" returns null.
     */
    public static AttributeMode getMode(String value) {
        return (AttributeMode)_value2Mode.get(value);
    }

    private String _stringValue = null;

    private AttributeMode(int value, String stringValue) {
        super(value);
        _stringValue = stringValue;
    }

    public String getStringValue() {
        return _stringValue;
    }

    /**
     * Throws for CONSTANT and IN and returns normally for OUT and IN_OUT.
     */
    public void checkWriteAccess() {
        if (CONSTANT == this || IN == this) {
            throw new RuntimeException("Setting value for this object is forbidden!");
        }
    }

}
