/*
 * Loop node with two forms. The constructor taking a loop variable type sets _loop_type to false;
 * the other sets it to true. Each constructor stores the given block as its only instruction. Each
 * also picks an index by asking the interpreter about generated names until one is rejected. The
 * static counter is shared by all instances, so indices keep increasing across every loop built.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.EKLInterpreter;
import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

public class LoopInvocation extends ControlFlowInvocation {

    private Writable _condition = null;
    private boolean _loop_type = true;

    private String _loop_variable = null;
    private String _loop_variable_type = null;

    private int _loop_index;
    /**
     * Shared by every LoopInvocation and never reset here.
     */
    static public int loopIndex = 0;

    public LoopInvocation(EKLInterpreter interpreter, String loop_variable, String loop_variable_type,
            Writable condition, Writable block) {
        String name = null;
        // Success from makeExpressionVariable2 means the candidate is already usable, so the next
        // index is tried; an exception accepts the current index. Example: if "it0" succeeds and
        // "it1" throws, _loop_index is 1 and loopIndex ends at 2.
        while (null == name) {
            name = loop_variable + "_old_value" + loopIndex;
            try {
                interpreter.makeExpressionVariable2(name);
                name = null;
                loopIndex++;
            } catch (Exception e) {
                _loop_index = loopIndex++;
            }
        }

        _loop_type = false;
        _loop_variable = loop_variable;
        _loop_variable_type = loop_variable_type;
        _condition = condition;
        addInstruction(block);
    }

    /**
     * Loop without a declared variable type; it probes names of the form "it" followed by the
     * index.
     */
    public LoopInvocation(EKLInterpreter interpreter, String loop_variable, Writable condition, Writable block) {
        String name = null;

        while (null == name) {
            name = "it" + loopIndex;
            try {
                interpreter.makeExpressionVariable2(name);
                name = null;
                loopIndex++;
            } catch (Exception e) {
                _loop_index = loopIndex++;
            }
        }

        _loop_type = true;
        _loop_variable = loop_variable;
        _condition = condition;
        addInstruction(block);
    }

    public void callAction(IEKLSyntaxTreeAction a) {
        if (-1 != _matching_source_line) {
            a.setCurrentLineNumber(_matching_source_line);
        }

        a.loopInvocation(this);
    }

    public boolean getLoopType() {
        return _loop_type;
    }

    public String getLoopVariable() {
        return _loop_variable;
    }

    public Writable getCondition() {
        return _condition;
    }
}
