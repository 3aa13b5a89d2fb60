package com.lanvebex.EKLEngine;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.EKLEngine.lib.core.CoreMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs EKL rules as a caller does, through an EKLEvaluator over an EKLCodeGenerator.
 */
public class TestRules {

    public static EKLEvaluator newEvaluator() {
        return new EKLEvaluator(new EKLCodeGenerator(new CoreMapping()));
    }

    /**
     * Evaluates the rule text under name with the values, and gives the values after the run.
     */
    public static List<Object> run(EKLEvaluator evaluator, String name, Object body, Object... values) throws Exception {
        final List<Object> arguments = new ArrayList<>(Arrays.asList(values));
        evaluator.evaluate(new OperationArguments("EKL", name, name, body, arguments));
        return arguments;
    }

    public static List<Object> run(String text, Object... values) throws Exception {
        return run(newEvaluator(), "R", text, values);
    }

    /**
     * The exception that the evaluation of the rule text failed with, unwrapped from the
     * evaluator's OperationException.
     */
    public static Throwable failure(String text, Object... values) {
        return assertThrows(OperationException.class, () -> run(text, values)).getCause();
    }
}
