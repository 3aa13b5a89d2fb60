/*
 * Method call node that writes the simple name of the signature's mapped Java method, followed by
 * the parameters. The name given to the constructor goes to the superclass, but the written text
 * comes only from the signature. The signature can be replaced through setSignature before
 * writing.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingSignature;

import java.io.IOException;

public class MethodInvocation extends ExpressionWithParametersInvocation {

    protected MappingSignature _ms = null;

    public MethodInvocation(MappingSignature ms, String methodName) {
        super(methodName);
        _ms = ms;
    }

    public void setSignature(MappingSignature ms) {
        _ms = ms;
    }

    public void writeExpressionName(CodeWriter cw) throws IOException {
        cw.write(_ms.mappedJavaMethod.getName());
        writeParameters(cw);
    }

    protected void callActionName(IEKLSyntaxTreeAction a) {
        a.methodInvocation(this, callActionParameters(a));
    }

    public MappingSignature getSignature() {
        return _ms;
    }
}
