/*
 * Declares five binary arithmetic operations and one unary one, each returning an IOperand. Each
 * string constant equals its method's name, for example OPERATOR_POWER is "power".
 */
package com.lanvebex.EKLEngine.lib.core.interfaces;

public interface IOperand {
    
    	String OPERATOR_PLUS		= "plus";
    	String OPERATOR_MINUS 		= "minus";
    	String OPERATOR_TIMES 		= "times";
    	String OPERATOR_DIVIDE 		= "divide";
    	String OPERATOR_POWER 		= "power";
    	String OPERATOR_NEGATIVE 	= "negative";
    	
	IOperand plus(IOperand a);
	IOperand minus(IOperand a);
	IOperand times(IOperand a);
	IOperand divide(IOperand a);
	IOperand power(IOperand a);
	IOperand negative();
}
