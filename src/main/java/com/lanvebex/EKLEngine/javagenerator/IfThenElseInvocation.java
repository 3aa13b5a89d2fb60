/*
 * Builds an if/else node step by step. Instructions go to the inherited then-block until
 * switchToElseBlock is called, and from then on to the else block, which is created only at that
 * point. The condition is set on its own through setConditions. callAction reports the recorded
 * source line before dispatching to the action.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

public class IfThenElseInvocation extends ControlFlowInvocation {

    private ExpressionInvocation _conditions = null;
    private BlockDefinition _elseBlock = null;

    public IfThenElseInvocation() {
    }

    /**
     * Calling it again keeps the existing else block and its instructions.
     */
    public void switchToElseBlock() {
        if (null == _elseBlock) {
            _elseBlock = new BlockDefinition();
        }
    }

    public void setConditions(ExpressionInvocation conditions) {
        _conditions = conditions;
    }

    public void addInstruction(Writable instruction) {
        if (null == _elseBlock) {
            super.addInstruction(instruction);
        } else {
            _elseBlock.addInstruction(instruction);
        }
    }

    public void callAction(IEKLSyntaxTreeAction a) {
        // -1 means no source line was recorded, so the action's current line is left as it is.
        if (-1 != _matching_source_line) {
            a.setCurrentLineNumber(_matching_source_line);
        }

        a.ifThenElseInvocation(this);
    }

    public ExpressionInvocation getCondition() {
        return _conditions;
    }

    public BlockDefinition getElseBlock() {
        return _elseBlock;
    }
}
