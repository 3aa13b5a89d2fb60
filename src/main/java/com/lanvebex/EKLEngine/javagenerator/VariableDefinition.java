/*
 * Variable declaration with an optional initializer expression. Writing is delegated to the
 * ConstructorInvocation subclass named by the mapped type's constructorInvocation, which is built
 * by reflection on every write. The constructor rejects types without such a class, so that case
 * fails when the node is created.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingType;

import java.io.IOException;

public class VariableDefinition extends IdentifierDefinition {

    /**
     * Held apart from the base type: setType changes only IdentifierDefinition's field, and write
     * keeps using this one.
     */
    private MappingType _mt;
    private ExpressionInvocation _value;

    public VariableDefinition(MappingType type, String name, ExpressionInvocation value) {
        super(type, name);

        _mt = type;
        _value = value;

        if (null == _mt.constructorInvocation) {
            throw new RuntimeException("No constructor for type " + _mt.eklName);
        }
    }

    public void write(CodeWriter cw) throws IOException {
        try {
            // That class needs a (MappingType, String, Writable) constructor. A reflective failure
            // is thrown as a RuntimeException.
            ConstructorInvocation obj = (ConstructorInvocation) _mt.constructorInvocation.getConstructor(new Class[]{MappingType.class, String.class, Writable.class})
                    .newInstance(new Object[]{_mt, getName(), _value});

            obj.write(cw);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void callAction(IEKLSyntaxTreeAction a) {
        a.variableDefinition(this);
    }

    public ExpressionInvocation getInitializer() {
        return _value;
    }
}
