/*
 * Turns a mapped function call into Java source: it writes the declaring class name and method
 * name of the signature's mappedJavaMethod, then the argument list. When the signature has
 * withContext set, iContext comes first. When the signature is var-arg, trailing parameters are
 * folded into an array literal. Both constructors take the expression type from the signature's
 * return type. callActionName passes the node and its visited parameters to a syntax-tree action.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingSignature;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

public class FunctionInvocation extends ExpressionWithParametersInvocation {

    protected MappingSignature _ms;

    public FunctionInvocation(MappingSignature ms) {
        super(ms.fctName);
        _ms = ms;
        setType(_ms.getReturnType());
    }

    public FunctionInvocation(MappingSignature ms, IdentifierDefinition id) {
        super(ms.fctName);
        _ms = ms;

        addParameter(id);
        setType(_ms.getReturnType());
    }

    protected void writeExpressionName(CodeWriter cw) throws IOException {
        if (null != _ms.mappedJavaMethod) {
            cw.write(_ms.mappedJavaMethod.getDeclaringClass().getName() + "." + _ms.mappedJavaMethod.getName());
            cw.write("(");
            boolean isFirstParameter = true;
            if (_ms.withContext) {
                cw.write(" iContext");
                isFirstParameter = false;
            }

            // A var-arg call without parameters still gets its empty array.
            if (null != _parameters || _ms.isVarArgs()) {
                cw.write(" ");
                Iterator iterator = (null != _parameters) ? _parameters.iterator() : Collections.emptyIterator();
                int index = 0;
                // Integer.MAX_VALUE stands for "no var-arg position": index can never reach it, so
                // no array prologue or closing brace is written.
                int varArgs = Integer.MAX_VALUE;
                String varArgPrologue = null;

                if (_ms.isVarArgs()) {
                    // Example: with argTypes of length 4, varArgs is 2, and three parameters p0,
                    // p1, p2 give "Cls.m( p0, p1, new T[] { p2 } )", where T is the mapped Java
                    // class of argTypes[2].
                    varArgs = _ms.argTypes.length - 2;
                    varArgPrologue = "new " + _ms.getMapping().findMappingType(_ms.argTypes[varArgs], true).mappedJavaClass.getName() + "[] { ";
                }

                while (iterator.hasNext()) {
                    if (!isFirstParameter) {
                        cw.write(", ");
                    }

                    if (index == varArgs) {
                        cw.write(varArgPrologue);
                    }

                    IdentifierDefinition identifier = (IdentifierDefinition) iterator.next();
                    identifier.write(cw);

                    isFirstParameter = false;
                    index++;
                }

                // The loop never opened the array when the parameters end exactly at the var-arg
                // position, so an empty "new T[] {" is written here; two parameters with varArgs 2
                // give "Cls.m( p0, p1, new T[] {  } )".
                if (index == varArgs) {
                    if (!isFirstParameter) {
                        cw.write(", ");
                    }
                    cw.write(varArgPrologue);
                }

                // Closes the array whether it was opened inside the loop or just above; with fewer
                // parameters than varArgs no array is written at all.
                if (index >= varArgs) {
                    cw.write(" }");
                }
                cw.write(" ");
            }
            cw.write(")");
        } else {
            // Signatures without a mappedJavaMethod cannot be written and fail here, at write time
            // rather than at construction.
            throw new RuntimeException(_ms.fctName + " has no java method");
        }
    }

    protected void callActionName(IEKLSyntaxTreeAction a) {
        a.functionInvocation(this, callActionParameters(a));
    }

    public MappingSignature getSignature() {
        return _ms;
    }

}
