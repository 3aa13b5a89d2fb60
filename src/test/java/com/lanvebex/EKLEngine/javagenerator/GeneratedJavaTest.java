package com.lanvebex.EKLEngine.javagenerator;

import static com.lanvebex.EKLEngine.TestRules.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.EKLEngine.EKLCodeGenerator;
import com.lanvebex.EKLEngine.EKLEvaluator;
import com.lanvebex.EKLEngine.lib.core.CoreMapping;
import com.lanvebex.EKLEngine.lib.core.EKLReal;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

public class GeneratedJavaTest {

    private static final String CORE = "com.lanvebex.EKLEngine.lib.core.";

    @Test
    public void writesTheInterpretedRuleAsAJavaClass() throws Exception {
        final EKLCodeGenerator generator = new EKLCodeGenerator(new CoreMapping());
        run(new EKLEvaluator(generator), "Gen", "Rule Gen(a : Real, b : Out Real) { Let c(Real) = a * 2; b = c }",
            new EKLReal(1), new EKLReal(0));
        final StringWriter w = new StringWriter();
        generator.getMapping().getClassDefinition().write(new CodeWriter(w));
        final String java = w.toString();

        final String[] expected = {
            "public class Gen extends " + CORE + "EKLRule {",
            "private final static " + CORE + "EKLInteger _INTEGER_0_2 = new " + CORE + "EKLInteger(2);",
            "public void evaluate(" + CORE + "EKLReal a, " + CORE + "EKLReal b) {",
            CORE + "EKLReal c = new " + CORE + "EKLReal(" + CORE + "CoreFunctions.times( a, _INTEGER_0_2 ));",
            "b.setValue( c );",
            "public int getVersion() { return " + EKLCodeGenerator._COMPILER_VERSION_ + "; }",
        };
        for (String line : expected)
            assertTrue(java.contains(line), line + " in\n" + java);
    }
}
