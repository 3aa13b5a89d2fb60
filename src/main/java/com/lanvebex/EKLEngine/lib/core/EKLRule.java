package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.OperationArguments;
import com.lanvebex.EKLEngine.OperationEvaluator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The superclass of every generated rule class. The rule's body is the class's own evaluate
 * method, whose parameters are the rule's arguments.
 */
public abstract class EKLRule implements OperationEvaluator {

    /**
     * The operation being run, handed first to each function registered with a context.
     */
    protected OperationArguments iContext = null;

    /**
     * Calls the rule's evaluate method with the operation's arguments, in order, and returns its
     * result: null for a VoidType rule.
     */
    public Object evaluate(OperationArguments arguments) throws Exception {
        iContext = arguments;
        Method method = null;
        for (Method m : getClass().getDeclaredMethods()) {
            if (METHODNAME.equals(m.getName()))
                method = m;
        }
        try {
            return method.invoke(this, arguments.getArguments().toArray());
        }
        catch (InvocationTargetException ite) {
            // What the rule throws reaches the caller unwrapped.
            Throwable e = ite.getTargetException();
            if (e instanceof Exception)
                throw (Exception) e;
            throw ite;
        }
    }
}
