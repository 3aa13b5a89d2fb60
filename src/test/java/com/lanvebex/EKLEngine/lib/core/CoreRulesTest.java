/*
 * Runs small rules through TestRules and compares their out values, joined by spaces, with the
 * expected text. The rules cover integer and real division, operator precedence and grouping, like
 * patterns, line breaks in string literals, and the eight comparators on each core type.
 */
package com.lanvebex.EKLEngine.lib.core;

import static com.lanvebex.EKLEngine.TestRules.newEvaluator;
import static com.lanvebex.EKLEngine.TestRules.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.EKLEngine.EKLEvaluator;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The core values, operators and comparators, through rules.
 */
public class CoreRulesTest {

    /**
     * Joins String.valueOf of each value from index from onward, one space apart.
     */
    private static String text(List<Object> values, int from) {
        return values.subList(from, values.size()).stream().map(String::valueOf).collect(Collectors.joining(" "));
    }

    @Test
    public void keepsIntegersWholeAndGivesRealsOtherwise() throws Exception {
        final List<Object> values = run(
              "Rule R(i : Out Integer, j : Out Integer, r : Out Real, n : Out Real, p : Out Real)\n"
            + "{ i = 7 / 2; j = set Integer(2 * 3 - 1 + -4); r = 7 / 2; n = -7 / 2; p = 2 ** 3 }",
            new EKLInteger(0), new EKLInteger(0), new EKLReal(0), new EKLReal(0), new EKLReal(0));
        // 7 / 2 gives 3 into an Integer but 3.5 into a Real, and -7 / 2 gives -3.5; 2 * 3 - 1 + -4
        // = 1 and 2 ** 3 = 8.0.
        assertEquals("3 1 3.5 -3.5 8.0", text(values, 0));
    }

    @Test
    public void readsOperatorsWithTheirPrecedence() throws Exception {
        final List<Object> values = run(
              "Rule R(a : Out Real, b : Out Real, c : Out Real, d : Out Real, e : Out Real, f : Out Real,"
            + "       g : Out Boolean)\n"
            + "{ a = 2 ** 3 ** 2; b = -2 ** 2; c = 1 + 2 * 3; d = 10 - 2 - 3; e = 8 / 4 / 2; f = (1 + 2) * 3;"
            + "  g = true or false and false }",
            new EKLReal(0), new EKLReal(0), new EKLReal(0), new EKLReal(0), new EKLReal(0), new EKLReal(0),
            new EKLBoolean(false));
        // 2 ** 3 ** 2 = 512 = 2 ** 9, so ** groups to the right; -2 ** 2 = 4, so negation binds
        // tighter; 10 - 2 - 3 = 5 and 8 / 4 / 2 = 1 group to the left; true results only if and
        // binds tighter than or.
        assertEquals("512.0 4.0 7.0 5.0 1.0 9.0 true", text(values, 0));
    }

    @Test
    public void matchesLikePatternsWhereStarStandsForAnyRun() throws Exception {
        final List<Object> values = run(
              "Rule R(s : String, a : Out Boolean, b : Out Boolean, c : Out Boolean, d : Out Boolean)\n"
            + "{ a = s like \"a*c\"; b = s like \"a.c\"; c = s like \"*b*\"; d = s not like \"*\" }",
            new EKLString("abc"), new EKLBoolean(false), new EKLBoolean(false), new EKLBoolean(false),
            new EKLBoolean(true));
        // Checked from index 1: "a*c" matches abc, "a.c" does not, so the dot is literal, "*b*"
        // matches, and not like "*" is false.
        assertEquals("true false true false", text(values, 1));
    }

    @Test
    public void writesEachLineBreakOfAStringAsOneNewline() throws Exception {
        // Within the literal, \r\n, \n and a lone \r each become one \n, so the blank line between
        // a and b stays.
        final List<Object> values = run("Rule R(s : Out String)\r\n{ s = \"a\r\n\r\nb\nc\rd\" }", new EKLString());
        assertEquals("a\n\nb\nc\nd", text(values, 0));
    }

    /**
     * For each core type, the eight comparators on a smaller then an equal right operand.
     */
    @Test
    public void comparesEachCoreType() throws Exception {
        final EKLEvaluator evaluator = newEvaluator();
        // Each case gives a type, then a left value smaller than the right one; for Real an
        // EKLInteger 1 stands against 2.5, and false ranks below true.
        final Object[][] cases = {
            { "Real", new EKLInteger(1), new EKLReal(2.5) },
            { "String", new EKLString("abc"), new EKLString("abd") },
            { "Boolean", new EKLBoolean(false), new EKLBoolean(true) },
        };
        for (Object[] c : cases) {
            final String text = "Rule C" + c[0] + "(a : " + c[0] + ", b : " + c[0] + ", eq : Out Boolean,"
                + " ne : Out Boolean, lk : Out Boolean, nl : Out Boolean, gt : Out Boolean, lt : Out Boolean,"
                + " ge : Out Boolean, le : Out Boolean)\n"
                + "{ eq = a == b; ne = a <> b; lk = a like b; nl = a not like b; gt = a > b; lt = a < b;"
                + "  ge = a >= b; le = a <= b }";
            final Object[] smaller = { c[1], c[2], new EKLBoolean(), new EKLBoolean(), new EKLBoolean(),
                new EKLBoolean(), new EKLBoolean(), new EKLBoolean(), new EKLBoolean(), new EKLBoolean() };
            // With a smaller left operand the values are not equal, like answers as == does, and
            // the left is less.
            assertEquals("false true false true false true false true",
                text(run(evaluator, "C" + c[0], text, smaller), 2), (String) c[0]);
            // The copy reuses the same out objects, but the rule assigns all eight, so earlier
            // results do not carry over.
            final Object[] equal = smaller.clone();
            equal[0] = c[2];
            assertEquals("true false true false false false true true",
                text(run(evaluator, "C" + c[0], text, equal), 2), (String) c[0]);
        }
    }
}
