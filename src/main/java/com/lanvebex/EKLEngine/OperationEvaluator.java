package com.lanvebex.EKLEngine;

public interface OperationEvaluator {
    /**
     * Holds the name of the method declared below.
     */
    public static final String METHODNAME = "evaluate";
    
    /**
     * Executes the operation whose arguments are specified. 
     * 
     * @param arguments The operation arguments.
     * @return The returned value.
     */
    public Object evaluate(OperationArguments arguments) throws Exception;
}
