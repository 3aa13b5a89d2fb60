/*
 * Before each test, a fresh CoreMapping gets a Point type with the attribute x and the method
 * scaled, plus the functions area, sum and describe, all backed by Point's methods. Rules then run
 * through an evaluator over that mapping. The tests cover attribute reads and writes, the method
 * call with ->, optional and variable arguments, the context argument and a call with too few
 * arguments.
 */
package com.lanvebex.EKLEngine.lib;

import static com.lanvebex.EKLEngine.TestRules.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.EKLEngine.EKLCodeGenerator;
import com.lanvebex.EKLEngine.EKLEvaluator;
import com.lanvebex.EKLEngine.OperationArguments;
import com.lanvebex.EKLEngine.OperationException;
import com.lanvebex.EKLEngine.javagenerator.ConstructorInvocation;
import com.lanvebex.EKLEngine.lib.core.CoreMapping;
import com.lanvebex.EKLEngine.lib.core.EKLReal;
import com.lanvebex.EKLEngine.lib.core.EKLString;
import com.lanvebex.EKLEngine.lib.core.interfaces.IRealGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A type and functions of the caller's own, registered on its CoreMapping.
 */
public class CallerTypesTest {

    private EKLEvaluator _evaluator = null;

    @BeforeEach
    public void registerTheCallersTypeAndFunctions() throws Exception {
        final CoreMapping mapping = new CoreMapping();
        final Map<String, Mapping.MappingAttribute> attributes = new HashMap<>();
        // x is of EKL type Real and matches Point's public EKLReal field x.
        attributes.put("x", mapping.new MappingAttribute("x", "Real"));
        final Map<String, Set<Mapping.MappingSignature>> methods = new HashMap<>();
        // The signature lists the Point and a Real, both In, returning Real; Point.scaled takes
        // only the IRealGetter, so the Point is the receiver of the call.
        methods.put("scaled", Set.of(mapping.new MappingSignature("scaled", new String[] { "Point", "Real" },
            new String[] { "In", "In" }, "Real", Point.class.getMethod("scaled", IRealGetter.class), false)));
        mapping.registerType("Point", attributes, null, Point.class, methods, ConstructorInvocation.class);
        // area(width [, height]): the optional arguments start at rank 2.
        mapping.registerFunction("area", new String[] { "Real", "Real" }, new String[] { "In", "In" }, 2, "Real",
            Point.class.getMethod("area", IRealGetter.class, IRealGetter.class));
        // The "..." entry lets sum take any number of Reals, passed as one EKLReal[].
        mapping.registerFunction("sum", new String[] { "Real", "..." }, new String[] { "In", "In" }, "Real",
            Point.class.getMethod("sum", EKLReal[].class));
        // Registered with a context, describe receives the running OperationArguments ahead of its
        // EKL argument.
        mapping.registerFunctionWithContext("describe", new String[] { "Real" }, new String[] { "In" }, "String",
            Point.class.getMethod("describe", OperationArguments.class, IRealGetter.class));
        _evaluator = new EKLEvaluator(new EKLCodeGenerator(mapping));
    }

    @Test
    public void runsRulesOverTheCallersTypeAndFunctions() throws Exception {
        final Point p = new Point();
        final List<Object> values = run(_evaluator, "R",
              "Rule R(p : Point, a : Real, x : Out Real, m : Out Real, one : Out Real, two : Out Real,"
            + "       none : Out Real, many : Out Real)\n"
            + "{ p.x = 3; x = p.x + 1; m = p->scaled(a); one = area(a); two = area(a, 5); none = sum();"
            + "  many = sum(a, 1, 2.5) }",
            p, new EKLReal(2), new EKLReal(0), new EKLReal(0), new EKLReal(0), new EKLReal(0), new EKLReal(-1),
            new EKLReal(0));
        assertEquals(3.0, p.x.getRealValue());
        // From x onward: p.x + 1 = 4, 3 * 2 = 6, area(2) = 2 * 2 = 4, area(2, 5) = 10, sum() = 0
        // (replacing the -1 passed in), and sum(2, 1, 2.5) = 5.5.
        assertEquals("[4.0, 6.0, 4.0, 10.0, 0.0, 5.5]", values.subList(2, values.size()).toString());
    }

    @Test
    public void handsTheRunningOperationToAFunctionRegisteredWithAContext() throws Exception {
        final List<Object> values = run(_evaluator, "Described", "Rule Described(a : Real, d : Out String) { d = describe(a * 2) }",
            new EKLReal(1.5), new EKLString());
        // The context's name is the operation name Described, and a * 2 = 1.5 * 2 = 3.0.
        assertEquals("Described:3.0", values.get(1).toString());
    }

    @Test
    public void refusesACallWithTooFewArguments() {
        // area needs at least its first argument, so area() matches no function; the message is on
        // the cause of the OperationException.
        final Throwable e = assertThrows(OperationException.class,
            () -> run(_evaluator, "R", "Rule R(a : Out Real) { a = area() }", new EKLReal(0))).getCause();
        assertEquals("No matching function for 'area()'", e.getMessage());
    }
}
