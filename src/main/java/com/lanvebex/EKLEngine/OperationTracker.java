package com.lanvebex.EKLEngine;

/**
 * Subclasses must implement the doEvaluate method to track the execution of the operation.
 * This is used to track EKL operation and displays stack traces when a problem occurs.
 * See <code>OperationManager</code>
 * 
 */
public abstract class OperationTracker implements OperationEvaluator{

    /**
     * Final, so no subclass can skip the push and pop around doEvaluate.
     */
    public final Object evaluate(OperationArguments arguments) throws Exception {
        Object result = null;
        OperationException exception = null;

        try {
            OperationManager.getSingleton().startOperation(arguments);
	        try {
		        result = doEvaluate(arguments);
	        } catch(Exception e) {
	            // The wrapper's message already carries the cause's text.
	            exception = new OperationException("An error happened during ["+arguments.getLanguage() + " - " + arguments.getName()+"] ", e);
	            throw exception;
	        }
        } finally {
	        // Runs even if startOperation threw, so the stack entry is removed; on failure the
	        // result recorded is null.
	        OperationManager.getSingleton().endOperation(arguments, result, exception);
        }
        
        return result;
    }

    protected abstract Object doEvaluate(OperationArguments arguments) throws Exception;
}
