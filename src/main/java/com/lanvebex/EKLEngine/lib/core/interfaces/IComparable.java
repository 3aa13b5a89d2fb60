/*
 * Declares eight boolean comparisons against another IComparable. Each string constant equals the
 * name of one method, for example COMPARATOR_LIKE is "like" for like(IComparable).
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IComparable extends IGetter {
     
	String COMPARATOR_EQUALS 					= "isEqual";
	String COMPARATOR_NOT_EQUAL 				= "notEqual";
	String COMPARATOR_LIKE 					= "like";
	String COMPARATOR_NOT_LIKE 				= "notLike";
	String COMPARATOR_GREATER_THAN 			= "greaterThan";
	String COMPARATOR_LESS_THAN 				= "lessThan";
	String COMPARATOR_GREATER_THAN_OR_EQUALS 	= "greaterThanOrEquals";
	String COMPARATOR_LESS_THAN_OR_EQUALS 		= "lessThanOrEquals";
	
	
	/**
	 * This overloads Object.equals rather than overriding it, so a call whose argument is typed as
	 * Object goes to Object.equals.
	 */
	boolean equals(IComparable obj);
	boolean notEqual(IComparable obj);
	boolean like(IComparable obj);
	boolean notLike(IComparable obj);
	boolean greaterThan(IComparable obj);
	boolean lessThan(IComparable obj);
	boolean greaterThanOrEquals(IComparable obj);
	boolean lessThanOrEquals(IComparable obj);
	
}
