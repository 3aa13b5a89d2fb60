package com.lanvebex.EKLEngine;

/**
 * Turns an operation into an evaluator that can then be run.
 */
public interface OperationInterpreter {

    /**
     * Interprets an operation and returns its evaluator object.
     */
    public OperationEvaluator interpret() throws Exception;
    
}
