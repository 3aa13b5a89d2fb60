/*
 * Reports a Class and a raw Set of write methods for the implementing object.
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

import java.util.Set;

public interface IConstantable {
	public Class getInterface();
	
	public Set getWriteMethods();
}
