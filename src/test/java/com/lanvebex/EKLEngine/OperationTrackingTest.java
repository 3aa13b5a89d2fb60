/*
 * Checks the evaluator's per-thread operation tracking, using lambda bodies that evaluate further
 * operations from inside themselves. The tests cover the nested statistics a finished outer
 * operation prints, the refusal of an operation named again while it is still running, the stop
 * past ten levels, and the removal of a thread's stack once its operations end. All helpers and
 * tests share one evaluator instance. Each failure message must carry the running stack as
 * printed.
 */
package com.lanvebex.EKLEngine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

public class OperationTrackingTest {

    /**
     * The chain bodies call this same evaluator again while one of its evaluations is still
     * running.
     */
    private final EKLEvaluator _evaluator = new EKLEvaluator();

    /**
     * Both names are name and the only argument is the name string itself, which is why Op2's
     * printed input arguments read [Op2].
     */
    private static OperationArguments operation(String name, OperationEvaluator body) {
        return new OperationArguments("EKL", name, name, body, List.of(name));
    }

    /**
     * An operation whose body evaluates the operation named name + 1, up to last.
     */
    private OperationArguments chain(int name, int last) {
        // chain(1, 3) runs Op1, whose body evaluates Op2, whose body evaluates Op3, which returns
        // "done"; the result passes back up unchanged, so the chain nests last - name + 1
        // operations.
        return operation("Op" + name, arguments -> name == last ? "done" : _evaluator.evaluate(chain(name + 1, last)));
    }

    @Test
    public void recordsAndPrintsNestedOperations() throws Exception {
        final OperationArguments outer = chain(1, 2);
        assertEquals("done", _evaluator.evaluate(outer));

        final StringBuffer buffer = new StringBuffer();
        // With true, the text shows Op2's block one tab deeper inside Op1's, with its input
        // arguments and result.
        outer.printStatistics(buffer, true);
        final String printed = buffer.toString();
        assertTrue(printed.startsWith("\n>>> Operation [EKL - Op1] >>>\n\tExecuted in : "), printed);
        assertTrue(printed.contains("\n\t>>> Operation [EKL - Op2] >>>"), printed);
        assertTrue(printed.contains("\t\tInput arguments : [Op2]\n\t\tResult : [done]"), printed);
    }

    @Test
    public void refusesReentryAndNestingPastTenWithTheStack() throws Exception {
        // The inner operation differs from the outer one only in the case of its type and name,
        // yet it is refused as already executed, so names are matched without regard to case.
        final OperationArguments reentry = operation("Again", arguments ->
            _evaluator.evaluate(new OperationArguments("ekl", "AGAIN", "AGAIN", (OperationEvaluator) a -> null, List.of())));
        OperationException e = assertThrows(OperationException.class, () -> _evaluator.evaluate(reentry));
        assertTrue(e.getMessage().contains("Operation called [ekl - AGAIN] has already been executed!"), e.getMessage());
        assertTrue(e.getMessage().contains(">>> Operation [EKL - Again] >>>"), e.getMessage());

        // A chain of ten nests ten operations and passes, while a chain of eleven fails, and the
        // message names Op11, the one refused.
        assertEquals("done", _evaluator.evaluate(chain(1, 10)));
        e = assertThrows(OperationException.class, () -> _evaluator.evaluate(chain(1, 11)));
        assertTrue(e.getMessage().contains("Maximum depth has been reached"), e.getMessage());
        assertTrue(e.getMessage().contains(">>> Operation [EKL - Op11] >>>"), e.getMessage());

        // The stack is empty again: the first operation of the chain runs anew.
        assertEquals("done", _evaluator.evaluate(chain(1, 1)));
    }

    @Test
    public void forgetsAThreadWhoseOperationsHaveEnded() throws Exception {
        // The chain runs on its own thread so that, after join, that thread's entry in the static
        // stack map can be checked.
        final FutureTask<Object> task = new FutureTask<>(() -> _evaluator.evaluate(chain(1, 2)));
        final Thread thread = new Thread(task);
        thread.start();
        assertEquals("done", task.get());
        thread.join();

        // Reads the private static field _threadId2Stack of the nested class OperationsStack by
        // reflection, so renaming either of them breaks this test.
        final Field stacks = Class.forName(OperationManager.class.getName() + "$OperationsStack").getDeclaredField("_threadId2Stack");
        stacks.setAccessible(true);
        assertFalse(((Map<?, ?>) stacks.get(null)).containsKey(thread));
    }
}
