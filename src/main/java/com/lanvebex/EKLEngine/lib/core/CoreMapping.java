/*
 * Builds the catalogue of EKL types, operators and comparators that the code generator works from,
 * and holds the Java class being generated for the current rule. The constructor registers
 * everything through the inherited Mapping methods, then calls reset. reset clears the local
 * constants and starts a fresh class with one evaluate method for the next rule. The loader lives
 * as long as the mapping, so compiled evaluators outlast reset.
 */
package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.EKLCodeGenerator;
import com.lanvebex.EKLEngine.OperationEvaluator;
import com.lanvebex.EKLEngine.javagenerator.ClassDefinition;
import com.lanvebex.EKLEngine.javagenerator.ConstructorInvocation;
import com.lanvebex.EKLEngine.javagenerator.MethodDefinition;
import com.lanvebex.EKLEngine.lib.Mapping;
import com.lanvebex.EKLEngine.lib.core.interfaces.IBoolean;
import com.lanvebex.EKLEngine.lib.core.interfaces.IBooleanGetter;
import com.lanvebex.EKLEngine.lib.core.interfaces.IComparable;
import com.lanvebex.EKLEngine.lib.core.interfaces.IInteger;
import com.lanvebex.EKLEngine.lib.core.interfaces.IOperand;
import com.lanvebex.EKLEngine.lib.core.interfaces.IReal;
import com.lanvebex.EKLEngine.lib.core.interfaces.IString;
import com.lanvebex.EKLEngine.lib.core.interfaces.IStringGetter;
import com.lanvebex.EKLEngine.lib.core.interfaces.IVoid;
import com.lanvebex.EKLEngine.loader.EKLJavaLoader;
import com.lanvebex.EKLEngine.loader.EKLLoader;

import java.util.HashMap;

/**
 * The mapping of the core EKL types, operators and comparators. A caller may register more types
 * and functions on it.
 */
public class CoreMapping extends Mapping {

    private static final String UNDEFINED_TYPE = "UndefinedType";

    private static final String[] COMPARATORS = {
        IComparable.COMPARATOR_EQUALS, IComparable.COMPARATOR_NOT_EQUAL,
        IComparable.COMPARATOR_LIKE, IComparable.COMPARATOR_NOT_LIKE,
        IComparable.COMPARATOR_GREATER_THAN, IComparable.COMPARATOR_LESS_THAN,
        IComparable.COMPARATOR_GREATER_THAN_OR_EQUALS, IComparable.COMPARATOR_LESS_THAN_OR_EQUALS };

    /**
     * reset leaves this loader alone, so a rule compiled once is found again by class name until
     * destroyEvaluator drops it.
     */
    private final EKLLoader _loader = new EKLJavaLoader();
    private ClassDefinition _classDefinition = null;
    private MethodDefinition _methodDefinition = null;

    public CoreMapping() {
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        registerLibraries();
        reset();
    }

    protected void registerLibraries() {
        registerType(IBoolean.EKL_TYPENAME, new HashMap<>(), null, EKLBoolean.class, null, ConstructorInvocation.class);
        registerType(IReal.EKL_TYPENAME, new HashMap<>(), null, EKLReal.class, null, ConstructorInvocation.class);
        // Only Integer names Real in the third argument, as EKLInteger extends EKLReal; the tests
        // pass integers to the Real operators, as in i + r * 2.
        registerType(IInteger.EKL_TYPENAME, new HashMap<>(), IReal.EKL_TYPENAME, EKLInteger.class, null, ConstructorInvocation.class);
        registerType(IString.EKL_TYPENAME, new HashMap<>(), null, EKLString.class, null, ConstructorInvocation.class);
        registerType(IVoid.EKL_TYPENAME, new HashMap<>(), null, IVoid.class, null, null);
        registerType(UNDEFINED_TYPE, new HashMap<>(), null, Object.class, null, null);
        // NULL gets the UndefinedType, whose Java class is Object, and the Java text null; the
        // tests read a String argument set to NULL back as null.
        registerGlobalConstant("NULL", UNDEFINED_TYPE, "null");

        final String[] operators = { IOperand.OPERATOR_PLUS, IOperand.OPERATOR_MINUS, IOperand.OPERATOR_TIMES,
            IOperand.OPERATOR_DIVIDE, IOperand.OPERATOR_POWER };
        for (String operator : operators)
            registerCoreFunction(operator, IReal.EKL_TYPENAME, IReal.EKL_TYPENAME, IOperand.class, 2);
        registerCoreFunction(IOperand.OPERATOR_NEGATIVE, IReal.EKL_TYPENAME, IReal.EKL_TYPENAME, IOperand.class, 1);
        // plus is registered again for String with the IStringGetter overload, so the argument
        // types pick adding or joining.
        registerCoreFunction(IOperand.OPERATOR_PLUS, IString.EKL_TYPENAME, IString.EKL_TYPENAME, IStringGetter.class, 2);
        // Eight comparators times Real, String and Boolean make 24 functions, all returning
        // Boolean and bound to the same two-IComparable method.
        for (String comparator : COMPARATORS) {
            registerCoreFunction(comparator, IReal.EKL_TYPENAME, IBoolean.EKL_TYPENAME, IComparable.class, 2);
            registerCoreFunction(comparator, IString.EKL_TYPENAME, IBoolean.EKL_TYPENAME, IComparable.class, 2);
            registerCoreFunction(comparator, IBoolean.EKL_TYPENAME, IBoolean.EKL_TYPENAME, IComparable.class, 2);
        }
        registerCoreFunction(IBoolean.AND, IBoolean.EKL_TYPENAME, IBoolean.EKL_TYPENAME, IBooleanGetter.class, 2);
        registerCoreFunction(IBoolean.OR, IBoolean.EKL_TYPENAME, IBoolean.EKL_TYPENAME, IBooleanGetter.class, 2);
    }

    /**
     * Registers the CoreFunctions method of that name taking count parameters of the Java type
     * javaType, as an EKL function taking count In arguments of the type argType.
     */
    private void registerCoreFunction(String name, String argType, String returnedType, Class<?> javaType, int count) {
        // With name plus, count 2 and IOperand, the arrays hold two Real types, two IN modes and
        // two IOperand classes, so getMethod looks for plus(IOperand, IOperand).
        final String[] argTypes = new String[count];
        final String[] argModes = new String[count];
        final Class<?>[] parameterTypes = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            argTypes[i] = argType;
            argModes[i] = AttributeMode.IN.getStringValue();
            parameterTypes[i] = javaType;
        }
        try {
            registerFunction(name, argTypes, argModes, returnedType, CoreFunctions.class.getMethod(name, parameterTypes));
        }
        catch (NoSuchMethodException e) {
            throw new RuntimeException("No core function " + name, e);
        }
    }

    public EKLLoader getLoader() {
        return _loader;
    }

    /**
     * Forgets the constants of the previous rule and starts a new class, holding the evaluate
     * method and the version method.
     */
    public void reset() {
        // Without this, constants from one rule would stay visible to the next rule compiled on
        // this mapping.
        _local_constants.clear();
        // The class is built on EKLRule, whose evaluate finds the generated method by the name set
        // below and calls it with the rule's arguments.
        _classDefinition = new ClassDefinition(null, EKLRule.class.getName());
        _methodDefinition = new MethodDefinition(OperationEvaluator.METHODNAME);
        _classDefinition.addMethod(_methodDefinition);
        setVersion(EKLCodeGenerator._COMPILER_VERSION_);
    }

    public ClassDefinition getClassDefinition() {
        return _classDefinition;
    }

    public MethodDefinition getMethodDefinition() {
        return _methodDefinition;
    }

    public void setClassName(String className) {
        _classDefinition.setClassName(className);
    }

    public void setVersion(int version) {
        _classDefinition.setCompilerVersion(version);
    }
}
