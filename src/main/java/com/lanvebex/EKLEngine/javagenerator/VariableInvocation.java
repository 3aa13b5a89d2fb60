/*
 * Reference to a variable by name, written as the bare name. An optional unit string is stored for
 * actions to read through getUnit and is null unless the three-argument constructor is used.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingType;

import java.io.IOException;

public class VariableInvocation extends ExpressionInvocation {

    private String _unitName;

    public VariableInvocation(String name) {
        super(name);
    }

    public VariableInvocation(MappingType type, String name) {
        super(type, name);
    }

    public VariableInvocation(MappingType type, String name, String unit) {
        super(type, name);
        _unitName = unit;
    }

    public String getUnit() {
        return _unitName;
    }

    public void writeExpressionName(CodeWriter cw) throws IOException {
        cw.write(getName());
    }

    protected void callActionName(IEKLSyntaxTreeAction a) {
        a.variableInvocation(this);
    }

}
