/*
 * String value type with get, set and comparison, and it is also Serializable.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

import java.io.Serializable;

public interface IString extends IGetter, IStringGetter, ISetter, IStringSetter, IComparable, Serializable {
    String EKL_TYPENAME = "String";
    String TYPENAME = "IString";
}
