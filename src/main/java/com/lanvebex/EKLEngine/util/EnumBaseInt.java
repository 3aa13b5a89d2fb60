/*
 * Base for int-valued enumeration objects whose equality and hash code both depend only on the
 * stored int.
 */
package com.lanvebex.EKLEngine.util;

/**
 * Base for java emulation of enums aka Int Enumeration pattern
 */
public abstract class EnumBaseInt {

    private int _value = -1;

    protected EnumBaseInt(int iValue) {
        _value = iValue;
    }

    public int getValue() {
        return _value;
    }

    /**
     * A null argument or a non-EnumBaseInt object gives false. Instances of different subclasses
     * with the same int count as equal.
     */
    public boolean equals(Object other) {
        boolean answer = false;
        if (this == other) {
            answer = true;
        } else
            if (other instanceof EnumBaseInt) {
                answer = _value == ((EnumBaseInt)other).getValue();
            }
        return answer;
    }

    /**
     * Returns the same int that equals compares, so objects that are equal always hash alike.
     */
    public int hashCode() {
        return _value;
    }
}
