/*
 * Pairs a mapped type with a name; write emits the declaration form "qualified.ClassName name"
 * from the type's mappedJavaClass. Methods, variables and method arguments build on it.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingType;

import java.io.IOException;

public class IdentifierDefinition extends EKLSyntaxTreeActionCaller implements Writable {

    private MappingType _type = null;
    private String _name = null;

    public IdentifierDefinition(String name) {
        _name = name;
    }

    public IdentifierDefinition(MappingType type, String name) {
        _type = type;
        _name = name;
    }

    /**
     * Needs _type set: the name-only constructor leaves it null until setType is called, and
     * writing before that fails on the null type.
     */
    public void write(CodeWriter cw) throws IOException {
        cw.write(_type.mappedJavaClass.getName());
        cw.writeSpace();
        cw.write(_name);
    }

    public MappingType getType() {
        return _type;
    }

    public void setType(MappingType type) {
        _type = type;
    }

    public String getName() {
        return _name;
    }

    /**
     * In this class it returns the same field as getType.
     */
    public MappingType getRealType() {
        return _type;
    }

    public void callAction(IEKLSyntaxTreeAction a) {
        a.identifierDefinition(this);
    }
}
