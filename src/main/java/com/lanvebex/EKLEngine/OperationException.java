package com.lanvebex.EKLEngine;

/**
 * Base class for all exception thrown by the EKL Engine package.
 * 
 */
public class OperationException extends RuntimeException {

    public OperationException(String message) {
        super(message);
    }

    public OperationException(String message, Exception cause) {
        // The cause's toString is appended to the message with no separator.
        super(message+cause, cause);
    }

}
