/*
 * Inspects the Java class tree that an EKLCodeGenerator builds while a rule runs through an
 * EKLEvaluator. The tree is read back from generator.getMapping().getClassDefinition(). The tests
 * write it through a CodeWriter, walk it with a caller's own IEKLSyntaxTreeAction proxy, look up
 * constants by value and unit, check the live lists of a MethodDefinition, and check the
 * constructor a type's constructor-invocation class must offer. Each test builds its own generator
 * or mapping.
 */
package com.lanvebex.EKLEngine.javagenerator;

import static com.lanvebex.EKLEngine.TestRules.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.EKLEngine.EKLCodeGenerator;
import com.lanvebex.EKLEngine.EKLEvaluator;
import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping;
import com.lanvebex.EKLEngine.lib.core.CoreMapping;
import com.lanvebex.EKLEngine.lib.core.EKLReal;
import com.lanvebex.EKLEngine.lib.core.EKLString;

import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class GeneratedJavaTest {

    /**
     * Generated code names every core class fully qualified, with this package prefix.
     */
    private static final String CORE = "com.lanvebex.EKLEngine.lib.core.";

    @Test
    public void writesTheInterpretedRuleAsAJavaClass() throws Exception {
        final EKLCodeGenerator generator = new EKLCodeGenerator(new CoreMapping());
        // The rule doubles a into the local c and stores c in the out argument b; running it
        // leaves the class tree on the generator's mapping.
        run(new EKLEvaluator(generator), "Gen", "Rule Gen(a : Real, b : Out Real) { Let c(Real) = a * 2; b = c }",
            new EKLReal(1), new EKLReal(0));
        final StringWriter w = new StringWriter();
        generator.getMapping().getClassDefinition().write(new CodeWriter(w));
        final String java = w.toString();

        // The literal 2 becomes the static constant _INTEGER_0_2, a * 2 becomes a
        // CoreFunctions.times call, and the assignment to the out argument becomes b.setValue.
        final String[] expected = {
            "public class Gen extends " + CORE + "EKLRule {",
            "private final static " + CORE + "EKLInteger _INTEGER_0_2 = new " + CORE + "EKLInteger(2);",
            "public void evaluate(" + CORE + "EKLReal a, " + CORE + "EKLReal b) {",
            CORE + "EKLReal c = new " + CORE + "EKLReal(" + CORE + "CoreFunctions.times( a, _INTEGER_0_2 ));",
            "b.setValue( c );",
            "public int getVersion() { return " + EKLCodeGenerator._COMPILER_VERSION_ + "; }",
        };
        // Each line is searched for anywhere in the text, so order and indentation go unchecked.
        for (String line : expected)
            assertTrue(java.contains(line), line + " in\n" + java);
    }

    /**
     * A caller's visitor that walks down from the class, and records each visitor method with the
     * class of the node it was called for.
     */
    @Test
    public void visitsEachNodeOfTheBuiltTree() throws Exception {
        final EKLCodeGenerator generator = new EKLCodeGenerator(new CoreMapping());
        // The rule has a negation, a product with a literal, a local variable and an assignment of
        // NULL, which give the node kinds expected below.
        run(new EKLEvaluator(generator), "Visited", "Rule Visited(a : Real, s : Out String) { Let c(Real) = -a * 2; s = NULL }",
            new EKLReal(1), new EKLString("s"));

        final Set<String> visits = new TreeSet<>();
        // One handler serves every visitor method: it records the method and the node's class,
        // then finds that node's children itself and calls callAction on each with the same proxy,
        // so the walk reaches the leaves.
        final InvocationHandler handler = (proxy, method, args) -> {
            final Object node = args[0];
            visits.add(method.getName() + ":" + node.getClass().getSimpleName());
            final List<Object> children = new ArrayList<>();
            if (node instanceof ClassDefinition) {
                children.addAll(((ClassDefinition) node).getConstants());
                children.addAll(((ClassDefinition) node).getMethods());
            }
            else if (node instanceof MethodDefinition)
                children.add(((MethodDefinition) node).getBlockDefinition());
            else if (node instanceof BlockDefinition && null != ((BlockDefinition) node).getCodeBlock())
                children.addAll(((BlockDefinition) node).getCodeBlock());
            else if (node instanceof VariableDefinition)
                children.add(((VariableDefinition) node).getInitializer());
            else if (method.getName().equals("parameters"))
                children.addAll(((ExpressionWithParametersInvocation) node).getParameters());
            else if (method.getName().equals("appliedMethod"))
                children.add(((ExpressionInvocation) node).getMethodToApply());
            // A null child, such as an absent initializer, is skipped.
            for (Object child : children) {
                if (null != child)
                    ((EKLSyntaxTreeActionCaller) child).callAction((IEKLSyntaxTreeAction) proxy);
            }
            // Only parameters returns a value, the list of children; every other visitor method
            // returns null.
            return method.getName().equals("parameters") ? children : null;
        };
        generator.getMapping().getClassDefinition().callAction((IEKLSyntaxTreeAction) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { IEKLSyntaxTreeAction.class }, handler));

        // The TreeSet drops repeats, so one visit of each pair is enough; methodDefinition must be
        // seen for both a MethodDefinition and a JavaMethodDefinition.
        final String[] expected = { "attributeDefinition:AttributeDefinition", "blockDefinition:BlockDefinition",
            "classDefinition:ClassDefinition", "constantDefinition:ConstantDefinition",
            "functionInvocation:FunctionInvocation", "javaMethodInvocation:JavaMethodInvocation",
            "methodDefinition:JavaMethodDefinition", "methodDefinition:MethodDefinition",
            "variableDefinition:VariableDefinition", "variableInvocation:VariableInvocation" };
        for (String visit : expected)
            assertTrue(visits.contains(visit), visit + " in " + visits);
    }

    @Test
    public void findsALiteralAddedWithAUnitUnderThatUnit() {
        final CoreMapping mapping = new CoreMapping();
        mapping.addConstant("Real", "_REAL_0_1_dot_5", "1.5", "mm");
        final VariableInvocation found = mapping.getExistingConstantInvocation("Real", "1.5", "mm");
        assertNotNull(found);
        assertEquals("_REAL_0_1_dot_5 mm", found.getName() + " " + found.getUnit());
        // The same value without a unit is not found, so the unit is part of the lookup.
        assertNull(mapping.getExistingConstantInvocation("Real", "1.5", null));
    }

    @Test
    public void givesLiveViewsOfTheArgumentsAndExceptionsOfAMethodBuiltByName() {
        final MethodDefinition method = new MethodDefinition("m");
        // Both lists are fetched before the adds, and the counts afterwards show that they reflect
        // the adds.
        final List arguments = method.getArguments();
        final List exceptions = method.getExceptions();
        method.addArgument(null, "a");
        method.addException("java.io.IOException");
        assertEquals(1, arguments.size());
        assertEquals(List.of("java.io.IOException"), exceptions);
    }

    /**
     * Offers only the three-argument constructor.
     */
    public static class ThreeArgumentConstructor extends ConstructorInvocation {
        public ThreeArgumentConstructor(Mapping.MappingType type, String name, Writable init) {
            super(type, name, init);
        }
    }

    /**
     * Offers only the four-argument constructor.
     */
    public static class FourArgumentConstructor extends ConstructorInvocation {
        public FourArgumentConstructor(Mapping.MappingType type, String name, Writable init, int i) {
            super(type, name, init, i);
        }
    }

    /**
     * An attribute needs the four-argument constructor of its type's constructor-invocation class,
     * a variable the three-argument one.
     */
    @Test
    public void failsTheWriteWhenTheConstructorInvocationClassLacksTheConstructor() {
        final CoreMapping mapping = new CoreMapping();
        // The two types differ only in their constructor-invocation class.
        mapping.registerType("Three", new HashMap<>(), null, EKLReal.class, null, ThreeArgumentConstructor.class);
        mapping.registerType("Four", new HashMap<>(), null, EKLReal.class, null, FourArgumentConstructor.class);
        final CodeWriter writer = new CodeWriter(new StringWriter());
        // The missing constructor surfaces while writing, as a RuntimeException with
        // NoSuchMethodException as its cause.
        Throwable e = assertThrows(RuntimeException.class,
            () -> new AttributeDefinition(mapping.findMappingType("Three", true), "k", null).write(writer));
        assertTrue(e.getCause() instanceof NoSuchMethodException, e.toString());
        e = assertThrows(RuntimeException.class,
            () -> new VariableDefinition(mapping.findMappingType("Four", true), "v", null).write(writer));
        assertTrue(e.getCause() instanceof NoSuchMethodException, e.toString());
    }
}
