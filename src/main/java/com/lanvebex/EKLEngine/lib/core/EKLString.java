package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IComparable;
import com.lanvebex.EKLEngine.lib.core.interfaces.IString;
import com.lanvebex.EKLEngine.lib.core.interfaces.IStringGetter;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The Java class of the EKL type String. The value is null after the EKL NULL is assigned.
 */
public class EKLString implements IString {

    private static final long serialVersionUID = 1L;

    private String _value = "";

    public EKLString() {
    }

    public EKLString(String value) {
        _value = value;
    }

    public EKLString(IStringGetter value) {
        this(value.getStringValue());
    }

    public Object getValue() {
        return _value;
    }

    /**
     * null makes the value null; anything else must be an IStringGetter.
     */
    public void setValue(Object val) {
        _value = (null == val) ? null : ((IStringGetter) val).getStringValue();
    }

    public String getStringValue() {
        return _value;
    }

    public void setStringValue(String val) {
        _value = val;
    }

    private static String stringValue(IComparable obj) {
        return ((IStringGetter) obj).getStringValue();
    }

    public boolean equals(IComparable obj) {
        return Objects.equals(_value, stringValue(obj));
    }

    public boolean notEqual(IComparable obj) {
        return !equals(obj);
    }

    /**
     * The operand is a pattern where '*' stands for any run of characters, e.g. "ab*" for
     * "abc"; every other character stands for itself.
     */
    public boolean like(IComparable obj) {
        String[] parts = stringValue(obj).split("\\*", -1);
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                regex.append(".*");
            regex.append(Pattern.quote(parts[i]));
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(_value).matches();
    }

    public boolean notLike(IComparable obj) {
        return !like(obj);
    }

    public boolean greaterThan(IComparable obj) {
        return _value.compareTo(stringValue(obj)) > 0;
    }

    public boolean lessThan(IComparable obj) {
        return _value.compareTo(stringValue(obj)) < 0;
    }

    public boolean greaterThanOrEquals(IComparable obj) {
        return _value.compareTo(stringValue(obj)) >= 0;
    }

    public boolean lessThanOrEquals(IComparable obj) {
        return _value.compareTo(stringValue(obj)) <= 0;
    }

    public String toString() {
        return _value;
    }
}
