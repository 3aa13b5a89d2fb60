/*
 * Call to a reflected Method: it writes only the method's simple name followed by the parameters,
 * with no receiver or class qualifier. The name passed to super is empty.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

import java.io.IOException;
import java.lang.reflect.Method;

public class JavaMethodInvocation extends ExpressionWithParametersInvocation {

    protected Method _m;

    public JavaMethodInvocation(Method m) {
        super("");
        _m = m;
    }

    protected void writeExpressionName(CodeWriter cw) throws IOException {
        cw.write(_m.getName());
        writeParameters(cw);
    }

    protected void callActionName(IEKLSyntaxTreeAction a) {
        a.javaMethodInvocation(this, callActionParameters(a));
    }
}
