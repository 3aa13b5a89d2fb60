/*
 * Reference to a mapped global constant: the expression name and the written text are both the
 * constant's javaAcc string, and its type is the constant's mt.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingConstant;

import java.io.IOException;

public class GlobalConstantInvocation extends ExpressionInvocation {

    private MappingConstant _cte = null;

    public GlobalConstantInvocation(MappingConstant mc) {
        super(mc.javaAcc);
        _cte = mc;

        setType(mc.mt);
    }

    protected void writeExpressionName(CodeWriter cw) throws IOException {
        cw.write(_cte.javaAcc);
    }

    protected void callActionName(IEKLSyntaxTreeAction a) {
        a.globalConstantInvocation(this);
    }
}
