package com.lanvebex.EKLEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Encapsulates the arguments to execute an operation. Used by the OperationManager and OperationTracker to 
 * manage and track operations.  
 * 
 */
public class OperationArguments {
    /**
     * Holds one call's inputs, and after tracking also its timing, result, exception and nested
     * calls, for use by OperationManager.
     */
    private String _language = null;
    private String _name = null;
    private String _bodyName = null;
    private Object _bodyImplementation = null;
    private List _arguments = null;
    /**
     * -1 marks a time that has not been set yet.
     */
    private long _startTime = -1;
    private long _endTime = -1;
    
    private List _nestedOperations = null;
    private Object _result= null;
    private Exception _exception = null;
    
    public OperationArguments(String language, String name, String bodyName, Object bodyImplementation, List arguments) {
        _language = language;
        _name = name;
        _bodyName = bodyName;
        _bodyImplementation = bodyImplementation;
        // The list is stored by reference, so later changes by the caller show in getArguments and
        // printStatistics.
        _arguments = arguments;
    }

    /**
     * The optional language associated to the operation.
     */
    public String getLanguage() {
        return _language;
    }

    public String getName() {
        return _name;
    }

    public String getBodyName() {
        return _bodyName;
    }

    public Object getBody() {
        return _bodyImplementation;
    }
    
    public void setBody(Object body) {
        _bodyImplementation = body;
    }

    public List getArguments() {
        // Read-only view over the stored list; an empty list when none was given.
        return (null == _arguments) ? Collections.EMPTY_LIST : Collections.unmodifiableList(_arguments);
    }

    /**
     * Gets the number of milliseconds for which the operation was executed. If the operation has not been executed already, then 
     * this value is -1.
     */
    public long getElapsedTime() {
        // Example: start 1000, end 1250 gives 250 ms; -1 if either time is unset.
        return ((-1 != _startTime && -1 != _endTime) ? (_endTime - _startTime) : -1);
    }    
    
    /**
     * Adds an operation that has been called in the body of the operation that is executed.
     * 
     * @param nestedOperation
     */
    void addNestedOperation(OperationArguments nestedOperation) {
        // Created on first use; operations with no nested calls keep null.
        if(null == _nestedOperations) {
            _nestedOperations = new ArrayList();
        }
        
        _nestedOperations.add(nestedOperation);
    }
    
    /**
     * The setters are package-private, so only classes in this package record timing, result and
     * exception.
     */
    void setStartTime(long startTime) {
        _startTime = startTime;
    }
    
    void setEndTime(long endTime) {
        _endTime = endTime;
    }
    
    void setResult(Object result) {
        _result = result;
    }
    
    void setException(Exception exception) {
        _exception = exception;
    }
    
    /**
     * Writes the basic statistics to standard output.
     */
    public void printStatistics() {
        StringBuffer buffer = new StringBuffer();
        
        printStatistics("", buffer, false);
        
        System.out.println(buffer);
    }

    /**
     * Prints the statistics of the operation (timing, inputs, outputs, nested operations,...) in a buffer.
     * 
     * @param buffer The buffer where is printed the statistics.
     * @param advanced If true, adds advanced statistics (input arguments, results,...).
     */
    public void printStatistics(StringBuffer buffer, boolean advanced) {
        printStatistics("", buffer, advanced);
    }
    
    /**
     * Recursive: each nesting level adds one tab of indent. The exception line is printed even
     * when advanced is false.
     */
    protected void printStatistics(String indent, StringBuffer buffer, boolean advanced){
        buffer.append("\n");
        buffer.append(indent);
    	buffer.append(">>> Operation [" + _language + " - " + _name + "] >>>");
    	buffer.append("\n");
    	buffer.append(indent + "\t");
    	buffer.append("Executed in : " + getElapsedTime() + " ms");
    	if(advanced == true) {
            buffer.append("\n");
            buffer.append(indent + "\t");
    	    buffer.append("Input arguments : [");
            if(null != _arguments) {
                for(Iterator itr = _arguments.iterator(); itr.hasNext(); ) {
                    buffer.append(itr.next());
                    if(itr.hasNext()) {
                        buffer.append(", ");
                    }
                }
            }
            buffer.append("]");
            buffer.append("\n");
            buffer.append(indent + "\t");
            buffer.append("Result : [");
            // A null result prints as "[]".
            if(null != _result) {
                buffer.append(_result);
            }
            buffer.append("]");
    	}
    	if(null != _exception) {
    	    buffer.append("\n");
            buffer.append(indent + "\t");
    	    buffer.append("Exception : [" + _exception.getMessage() + "]");
    	}
    	
        if(null != _nestedOperations) {
            for(Iterator itr = _nestedOperations.iterator(); itr.hasNext(); ) {
                OperationArguments subOperation = (OperationArguments) itr.next();
                subOperation.printStatistics(indent + "\t", buffer, advanced);
            }
        }
    }
}
