/*
 * Models a Java method declaration and writes it out. A javadoc built from the name, arguments and
 * return type comes first, then modifiers, return type, name, arguments and throws clause. After
 * that comes either a semicolon or the body. Arguments, exceptions and local constants are kept in
 * lists created on first use. Instructions go into a code block that every constructor guarantees.
 * Subclasses replace writeCodeBlock or write to change how the body is written.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping.MappingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MethodDefinition extends IdentifierDefinition {

    private AccessModifier _accessModifier;

    private boolean _isAbstract = false;
    private boolean _isFinal = false;
    private boolean _isStatic = false;
    private boolean _isSynchronized = false;
    private boolean _isNative = false;

    /**
     * Each element must be an IdentifierDefinition, because write casts them; a list given to the
     * constructor is stored as given.
     */
    private List _arguments = null;
    private List _exceptions = null;

    /**
     * AttributeDefinition entries, written at the top of the body as local constants.
     */
    private List _constants = null;

    /**
     * Never null after construction: the full constructor makes an empty block when none is given.
     */
    protected BlockDefinition _codeBlock = null;

    public MethodDefinition(String strName) {
        // Public, with no modifiers, no return type, no arguments and no exceptions; write needs a
        // return type set before it is called.
        this(AccessModifier.PUBLIC_ACCESS, false, false, false, false, false, null, strName, null, null, null);
    }

    public BlockDefinition getBlockDefinition() {
        return _codeBlock;
    }

    public MethodDefinition(MappingType returnType, String strName, List arguments) {
        this(AccessModifier.PUBLIC_ACCESS, false, false, false, false, false, returnType, strName, arguments, null, null);
    }

    public MethodDefinition(AccessModifier accessModifier, boolean isAbstract, boolean isFinal, boolean isStatic,
            boolean isSynchronized, boolean isNative, MappingType returnType, String strName, List arguments,
            List exceptions, BlockDefinition codeBlock) {
        super(returnType, strName);
        _accessModifier = accessModifier;

        _isAbstract = isAbstract;
        _isFinal = isFinal;
        _isStatic = isStatic;
        _isSynchronized = isSynchronized;
        _isNative = isNative;

        _arguments = arguments;
        _exceptions = exceptions;

        if (null != codeBlock) {
            _codeBlock = codeBlock;
        } else {
            _codeBlock = new BlockDefinition();
        }
    }

    public AccessModifier getAccessModifier() {
        return _accessModifier;
    }

    public void setAccessModifier(AccessModifier accessModifier) {
        _accessModifier = accessModifier;
    }

    public boolean isAbstract() {
        return _isAbstract;
    }

    public boolean isFinal() {
        return _isFinal;
    }

    public void isFinal(boolean flag) {
        _isFinal = flag;
    }

    public boolean isStatic() {
        return _isStatic;
    }

    public boolean isSynchronized() {
        return _isSynchronized;
    }

    public boolean isNative() {
        return _isNative;
    }

    /**
     * Creates the list on first call, then returns a read-only view, so later addArgument calls
     * show through an earlier returned view.
     */
    public List getArguments() {
        if (null == _arguments) {
            _arguments = new ArrayList();
        }

        return Collections.unmodifiableList(_arguments);
    }

    public void addArgument(MappingType type, String name) {
        // Arguments added without a mode get the mode "In".
        addArgument(type, name, "In");
    }

    /**
     * Argument entry that also carries a mode string; write ignores the mode, which is there for
     * actions that read getMode.
     */
    public static class IdentifierDefinitionWithMode extends IdentifierDefinition {

        private String _mode;

        public IdentifierDefinitionWithMode(MappingType type, String name, String mode) {
            super(type, name);
            _mode = mode;
        }

        public String getMode() {
            return _mode;
        }
    }

    public void addArgument(MappingType type, String name, String mode) {
        if (null == _arguments) {
            _arguments = new ArrayList();
        }

        // Arguments keep their insertion order, which is the order they appear in the written
        // signature and in the @param lines.
        _arguments.add(new IdentifierDefinitionWithMode(type, name, mode));
    }

    public List getExceptions() {
        if (null == _exceptions) {
            _exceptions = new ArrayList();
        }

        return Collections.unmodifiableList(_exceptions);
    }

    public void addException(String name) {
        if (null == _exceptions) {
            _exceptions = new ArrayList();
        }

        _exceptions.add(name);
    }

    public void addAttribute(AttributeDefinition field) {
        // A null field is ignored and does not create the constants list.
        if (null != field) {
            if (null == _constants) {
                _constants = new ArrayList();
            }

            _constants.add(field);
        }
    }

    public void addInstruction(Writable instruction) {
        if (null == _codeBlock) {
            _codeBlock = new BlockDefinition();
        }

        _codeBlock.addInstruction(instruction);
    }

    public void write(CodeWriter cw) throws IOException {
        List javadocLines = new ArrayList();

        javadocLines.add(getName());

        if (null != _arguments) {
            if (!_arguments.isEmpty()) {
                for (Iterator iterator = _arguments.iterator(); iterator.hasNext();) {
                    IdentifierDefinition id = (IdentifierDefinition) iterator.next();

                    javadocLines.add("@param " + id.getName());
                }
            }
        }

        MappingType returnType = getType();
        if (null != returnType) {
            // Returns of "VoidType" get no @return line.
            if (!returnType.eklName.equals("VoidType")) {
                javadocLines.add("@return " + returnType.eklName);
            }
        }

        cw.writeJavadoc((String[]) javadocLines.toArray(new String[javadocLines.size()]));

        cw.writeNewLine(_accessModifier.getModifier());

        // Package access writes no keyword, so the space is left out to avoid a leading blank.
        if (!_accessModifier.isPackageAccess()) {
            cw.writeSpace();
        }

        if (_isAbstract) {
            cw.write("abstract");
            cw.writeSpace();
        }

        if (_isFinal) {
            cw.write("final");
            cw.writeSpace();
        }

        if (_isStatic) {
            cw.write("static");
            cw.writeSpace();
        }

        if (_isNative) {
            cw.write("native");
            cw.writeSpace();
        }

        if (_isSynchronized) {
            cw.write("synchronized");
            cw.writeSpace();
        }

        // Return types are matched by eklName: "VoidType" is written as void, and any other type
        // as its mapped Java class name.
        if ("VoidType".equals(getType().eklName)) {
            cw.write("void");
        } else {
            cw.write(getType().mappedJavaClass.getName());
        }

        cw.writeSpace();

        cw.write(getName());
        cw.write("(");

        if (null != _arguments) {
            if (!_arguments.isEmpty()) {
                boolean isFirstArgument = true;
                for (Iterator iterator = _arguments.iterator(); iterator.hasNext();) {
                    if (!isFirstArgument) {
                        cw.write(", ");
                    }

                    IdentifierDefinition id = (IdentifierDefinition) iterator.next();

                    id.write(cw);

                    isFirstArgument = false;
                }
            }
        }

        cw.write(")");

        if (null != _exceptions) {
            if (!_exceptions.isEmpty()) {
                // The throws clause goes on its own continuation line, with exceptions separated
                // by commas in insertion order.
                cw.writeNewLine("\n\t\t\t");
                cw.write("throws");
                cw.writeSpace();

                boolean isFirstArgument = true;

                for (Iterator iterator = _exceptions.iterator(); iterator.hasNext();) {
                    if (!isFirstArgument) {
                        cw.write(", ");
                    }

                    cw.write(iterator.next().toString());

                    isFirstArgument = false;
                }
            }
        }

        // Abstract and native methods end with a semicolon and write no body, constants or code
        // block.
        if (_isAbstract || _isNative) {
            cw.writeSemicolon();
            cw.writeBlankLine();
        } else {
            // With constants present, a block is opened, each constant is written as a statement,
            // and the code block follows inside it; the matching endBlockAndReturn below closes it
            // only in that case.
            if (null != _constants) {
                cw.startBlockAndReturn();
                cw.writeBlankLine();
                cw.writeJavadoc(new String[]{"Local constant variables"});

                for (Iterator iterator = _constants.iterator(); iterator.hasNext();) {
                    AttributeDefinition constant = (AttributeDefinition) iterator.next();

                    cw.startNewLine();
                    constant.write(cw);
                    cw.writeSemicolon();
                    cw.writeBlankLine();
                }
            }

            writeCodeBlock(cw);

            if (null != _constants) {
                cw.endBlockAndReturn();
            }
        }
    }

    /**
     * Overridable body writer; the code block's own write produces the statements.
     */
    protected void writeCodeBlock(CodeWriter cw) throws IOException {
        if (null != _codeBlock) {
            _codeBlock.write(cw);
        }
    }

    public void callAction(IEKLSyntaxTreeAction a) {
        a.methodDefinition(this);
    }
}
