package com.lanvebex.EKLEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * Manages EKL operations. Used for tracking and debugging executions.
 * 
 */
class OperationManager {
    /**
     * The push that makes the stack hold 11 operations fails.
     */
    private static final int MAX_DEPTH_STACK = 10;
    /**
     * Created eagerly; one shared instance tracks every thread.
     */
    private static OperationManager _singleton = new OperationManager();
    
    static OperationManager getSingleton() {
        return _singleton;
    }
    
    // The OperationStack holds the stack of operations per thread
    private static class OperationsStack {
        /**
         * Keyed by Thread; get is synchronized because all threads share this HashMap, while each
         * stack is used only by its own thread.
         */
        private static Map _threadId2Stack = new HashMap();
        
        public static synchronized Stack get() {
            Thread currentThread = Thread.currentThread();

            Stack stack = (Stack) _threadId2Stack.get(currentThread);            
            if(null == stack) {
                stack = new Stack();
                _threadId2Stack.put(currentThread, stack);
            }
                
            return stack;
        }

        public static synchronized void remove() {
            _threadId2Stack.remove(Thread.currentThread());
        }
    }
    
    private OperationManager() {
    }
    
    /**
     * @param operation The operation to start.
     * @throws OperationException If an error occurs with the stack.
     */
    void startOperation(OperationArguments operation) throws OperationException {
        Stack stack = OperationsStack.get();
        if(null == stack) {
            throw new OperationException("Internal Server Error - No stack for the current thread");
        }
        
        // Once we get there the current operation might be nested in another one...
        if(0 < stack.size()) {
            OperationArguments nestedIn = (OperationArguments) stack.lastElement();
            nestedIn.addNestedOperation(operation);
        }
        
        // Pushed before analysis, so the depth includes this call and the recursion check must
        // skip it by identity.
        stack.add(operation);
        
        // Analyze the stack looking for potential problems
        analyzeStack(stack, operation);            
        
        // and we are ready to start
        operation.setStartTime(System.currentTimeMillis());
    }

    /**
     * @param operation The operation that has been called
     * @param result The result of the operation
     * @param exception The exception thrown during the operation, null if none
     * @throws OperationException If an error occurs with the stack.
     */
    void endOperation(OperationArguments operation, Object result, Exception exception) throws OperationException{         
        // The end time is taken before the stack is touched, so it is recorded even if the stack
        // lookup throws.
        operation.setEndTime(System.currentTimeMillis());
        
        operation.setResult(result);
        operation.setException(exception);
        
        Stack stack = OperationsStack.get();
        if(null == stack) {
            throw new OperationException("Internal Server Error - No stack for the current thread");
        }
        // Popping an empty stack would throw EmptyStackException.
        if(0 < stack.size()) {
            stack.pop();
        }
        // An emptied stack is dropped, so a thread whose operations have ended is not kept.
        if(stack.isEmpty()) {
            OperationsStack.remove();
        }
    }
        
    /**
     * Analyzes the stack to see is potential problems have been detected (like recursivity)
     * 
     * @param stack The stack being analyzed.
     * @param operation The last operation runned.
     */
    private void analyzeStack(Stack stack, OperationArguments operation) throws OperationException {
        // When this throws, OperationTracker's finally still calls endOperation, which pops the
        // entry pushed above.
        if (MAX_DEPTH_STACK < stack.size()) {
            generateExceptionWithStackTrace("Maximum depth has been reached", stack);
        } else {
            for(Iterator itr = stack.iterator(); itr.hasNext(); ) {
                OperationArguments si = (OperationArguments) itr.next();   
                if(si != operation){
                    // Name and language are compared case-insensitively; any earlier entry
                    // matching both fails, so direct and indirect re-entry are both rejected.
                    if(si.getName().equalsIgnoreCase(operation.getName()) &&
                            (null == si.getLanguage() ? null == operation.getLanguage() : si.getLanguage().equalsIgnoreCase(operation.getLanguage()))) {
                        generateExceptionWithStackTrace("Operation called [" + operation.getLanguage() + " - " + operation.getName() + "] has already been executed!", stack);
                    }
                }    
            }
        }
    }
    
    /**
     * Always throws. Each entry's nested operations are printed too, so the same calls can appear
     * more than once.
     */
    private void generateExceptionWithStackTrace(String message, Stack stack) throws OperationException {
        StringBuffer buffer = new StringBuffer(message);        
        
        // print the stack
        for(Iterator itr = stack.iterator(); itr.hasNext(); ) {
            OperationArguments operation = (OperationArguments) itr.next();
            operation.printStatistics(buffer, true);
        }

        throw new OperationException(buffer.toString());
    }
}
