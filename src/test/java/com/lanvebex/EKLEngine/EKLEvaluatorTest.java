/*
 * Drives whole rules through EKLEvaluator using the TestRules helpers and checks the argument
 * objects after each run. The cases cover computed values across the core types, constants that
 * must not carry over between rules, and bodies given as streams, ready evaluators or nothing.
 * They also cover the generator's rejections with their line and column, syntax and lexical
 * errors, reuse of a compiled rule by class name, and the Java compiler's own failure message.
 */
package com.lanvebex.EKLEngine;

import static com.lanvebex.EKLEngine.TestRules.failure;
import static com.lanvebex.EKLEngine.TestRules.newEvaluator;
import static com.lanvebex.EKLEngine.TestRules.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.EKLEngine.lib.core.CoreMapping;
import com.lanvebex.EKLEngine.lib.core.EKLBoolean;
import com.lanvebex.EKLEngine.lib.core.EKLInteger;
import com.lanvebex.EKLEngine.lib.core.EKLReal;
import com.lanvebex.EKLEngine.lib.core.EKLString;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

public class EKLEvaluatorTest {

    @Test
    public void runsARuleFromText() throws Exception {
        // Traced: x = 2 + 1.5 * 2 - 1 / 4 = 4.75; y = 7 / 2 is the Real 3.5 stored in an Integer,
        // so 3; oi = 2 * 3 + 3 = 9; or2 = 4.75 ** 2 - 1.5 = 21.0625; os joins >, hello and the
        // literal with its newline and tab.
        final List<Object> values = run(
              "rule All(i : Integer, r : In Real, s : Constant String, b : Boolean, oi : Out Integer,\n"
            + "         or2 : Out Real, os : InOut String, ob : Out Boolean, on : Out String)\n"
            + "{\n"
            + "    Let x(Real) = i + r * 2 - 1 / 4   // 4.75\n"
            + "    LET y(Integer);\n"
            + "    /* a block, with an assignment */\n"
            + "    { y = 7 / 2 }\n"
            + "    or2 = x ** 2 + -r\n"
            + "    oi = set Integer(i * 3) + y\n"
            + "    os = plus(os, s) + \"<\n"
            + ">\\t\"\n"
            + "    ob = (i == 2 and r <> 1.5e1 or False) and s like \"he*\" and s not like \"x*\" and b >= true\n"
            + "    on = NULL\n"
            + "}",
            new EKLInteger(2), new EKLReal(1.5), new EKLString("hello"), new EKLBoolean(true), new EKLInteger(0),
            new EKLReal(0), new EKLString(">"), new EKLBoolean(false), new EKLString("x"));

        // Indexes follow the rule's parameter order, so 4 to 8 are the Out and InOut arguments.
        assertEquals(9, ((EKLInteger) values.get(4)).getIntegerValue());
        assertEquals(21.0625, ((EKLReal) values.get(5)).getRealValue());
        assertEquals(">hello<\n>\t", ((EKLString) values.get(6)).getStringValue());
        // Every part of ob holds: 2 == 2, 1.5 <> 15, hello like he*, hello not like x*, and true
        // >= true.
        assertTrue(((EKLBoolean) values.get(7)).getBooleanValue());
        assertNull(((EKLString) values.get(8)).getStringValue());
    }

    @Test
    public void forgetsThePreviousRulesConstants() throws Exception {
        final EKLEvaluator evaluator = newEvaluator();
        // Both rules use the constant 2 on one evaluator; the second still giving 3 shows the
        // first rule's constants were dropped.
        assertEquals("2", run(evaluator, "First", "Rule First(a : Out Integer) { a = 2 }", new EKLInteger(0)).get(0).toString());
        assertEquals("3", run(evaluator, "Second", "Rule Second(a : Out Integer) { a = 2 + 1 }", new EKLInteger(0)).get(0).toString());
    }

    @Test
    public void runsOtherKindsOfBody() throws Exception {
        final String text = "Rule R(a : Real, b : Out Real) { b = a * a }";
        final List<Object> values = run(newEvaluator(), "R",
            new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), new EKLReal(3), new EKLReal(0));
        assertEquals(9.0, ((EKLReal) values.get(1)).getRealValue());

        // A ready OperationEvaluator needs no generator: the lambda's result, the argument count
        // 2, comes back from a bare EKLEvaluator.
        final OperationEvaluator body = arguments -> arguments.getArguments().size();
        final OperationArguments operation = new OperationArguments("EKL", "O", "O", body, List.of(1, 2));
        assertEquals(2, new EKLEvaluator().evaluate(operation));

        // A null body fails as having no implementation. Text or a stream, even an empty one,
        // fails without a generator as having no interpreter; each reason is the cause of the
        // OperationException.
        Throwable e = assertThrows(OperationException.class, () -> run(newEvaluator(), "N", null)).getCause();
        assertEquals("No implementation defined for [EKL - N]", e.getMessage());
        e = assertThrows(OperationException.class, () -> run(new EKLEvaluator(), "T", text)).getCause();
        assertEquals("No interpreter defined for [EKL - T]", e.getMessage());
        e = assertThrows(OperationException.class, () -> run(new EKLEvaluator(), "S",
            new ByteArrayInputStream(new byte[0]))).getCause();
        assertEquals("No interpreter defined for [EKL - S]", e.getMessage());
    }

    /**
     * Each rejected form: the rule, the message, then the line and column of the last token read.
     */
    @Test
    public void rejectsRulesWithTheGeneratorsMessageAndPosition() {
        final String[][] cases = {
            { "a = zz", "Unknown variable zz", "3", "7" },
            { "Let a(Real)", "Local variable a defined twice", "3", "13" },
            { "Let q(Foo)", "Unknown type 'Foo'", "3", "12" },
            { "a = a + s", "No matching function for 'plus(Integer, String)'", "3", "11" },
            { "a = a->foo(1)", "No matching method for 'Integer.foo(Integer)'", "3", "15" },
            { "a = a.foo", "Unknown attribute 'Integer.foo'", "3", "9" },
            { "a = 12mm", "Units not authorized", "3", "7" },
            { "a = 1.5e3kg", "Units not authorized", "3", "7" },
            { "a = cast Real(a)", "CAST is not authorized", "3", "18" },
            { "if a == 1 { a = 2 } else { a = 3 }", "IF is not authorized", "3", "36" },
            { "if a { a = 2 }", "IF needs a boolean expression", "3", "6" },
            { "for x inside a { }", "FOR is not authorized", "3", "20" },
            { "for x while a > 1 { }", "WHILE is not authorized", "3", "23" },
            { "for x while a { }", "WHILE needs a boolean expression", "3", "15" },
            { "s = \"t\"", "Setting value for this object is forbidden!", "3", "7" },
        };
        for (String[] c : cases) {
            final EKLParseException e = (EKLParseException) failure(
                "Rule R(a : InOut Integer, s : String)\n{\n  " + c[0] + "\n}", new EKLInteger(1), new EKLString("s"));
            assertEquals(c[1], e.getMessage(), c[0]);
            assertEquals(Integer.parseInt(c[2]), e.line, c[0]);
            assertEquals(Integer.parseInt(c[3]), e.column, c[0]);
            assertTrue(e.isParseError(), c[0]);
        }
    }

    @Test
    public void reportsSyntaxAndLexicalErrorsWithTheirPosition() {
        // The second = is at column 7 and is a syntax error, so isParseError is true; the # at
        // column 9 is a lexical error, for which it is false.
        EKLParseException e = (EKLParseException) failure("Rule R(a : Integer)\n{\n  a = = 2\n}", new EKLInteger(1));
        assertTrue(e.getMessage().startsWith("EKL:\nEncountered \" \"=\""), e.getMessage());
        assertTrue(e.isParseError());
        assertEquals(3, e.line);
        assertEquals(7, e.column);

        e = (EKLParseException) failure("Rule R(a : Integer)\n{\n  a = 2 # 3\n}", new EKLInteger(1));
        assertTrue(e.getMessage().startsWith("EKL:\nLexical error at line 3, column 9."), e.getMessage());
        assertFalse(e.isParseError());
        assertEquals(3, e.line);
        assertEquals(9, e.column);
    }

    @Test
    public void reusesACompiledRuleUntilItIsDestroyed() throws Exception {
        final EKLCodeGenerator generator = new EKLCodeGenerator(new CoreMapping());
        final EKLEvaluator evaluator = new EKLEvaluator(generator);
        final String text = "Rule Twice(a : Integer, b : Out Integer) { b = a * 2 }";
        final String changed = text.replace("2 }", "3 }");
        assertEquals("4", run(evaluator, "Twice", text, new EKLInteger(2), new EKLInteger(0)).get(1).toString());
        // The changed text still gives 4, as the loader returns the evaluator kept under Twice
        // without compiling again.
        assertEquals("4", run(evaluator, "Twice", changed, new EKLInteger(2), new EKLInteger(0)).get(1).toString());

        generator.getMapping().getLoader().destroyEvaluator("Twice");
        // After destroyEvaluator the changed rule compiles, so 2 * 3 gives 6.
        assertEquals("6", run(evaluator, "Twice", changed, new EKLInteger(2), new EKLInteger(0)).get(1).toString());
    }

    @Test
    public void failsWithTheCompilersMessageOnJavaThatDoesNotCompile() {
        // The generator accepts the rule, but javac finds no EKLString constructor for the
        // integer; EKLJavaLoader's message then begins with "Unable to compile R:" and carries
        // javac's diagnostics.
        final Throwable e = failure("Rule R() { Let s(String) = 1 }");
        assertTrue(e.getMessage().startsWith("Unable to compile R:"), e.getMessage());
        assertTrue(e.getMessage().contains("no suitable constructor found for EKLString"), e.getMessage());
    }
}
