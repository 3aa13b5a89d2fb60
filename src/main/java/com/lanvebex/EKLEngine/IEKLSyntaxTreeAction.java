package com.lanvebex.EKLEngine;

import com.lanvebex.EKLEngine.javagenerator.ArrayInvocation;
import com.lanvebex.EKLEngine.javagenerator.AttributeDefinition;
import com.lanvebex.EKLEngine.javagenerator.AttributeInvocation;
import com.lanvebex.EKLEngine.javagenerator.BlockDefinition;
import com.lanvebex.EKLEngine.javagenerator.ClassDefinition;
import com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation;
import com.lanvebex.EKLEngine.javagenerator.ExpressionWithParametersInvocation;
import com.lanvebex.EKLEngine.javagenerator.FunctionInvocation;
import com.lanvebex.EKLEngine.javagenerator.GlobalConstantInvocation;
import com.lanvebex.EKLEngine.javagenerator.IdentifierDefinition;
import com.lanvebex.EKLEngine.javagenerator.IfThenElseInvocation;
import com.lanvebex.EKLEngine.javagenerator.JavaMethodInvocation;
import com.lanvebex.EKLEngine.javagenerator.LoopInvocation;
import com.lanvebex.EKLEngine.javagenerator.MethodDefinition;
import com.lanvebex.EKLEngine.javagenerator.MethodInvocation;
import com.lanvebex.EKLEngine.javagenerator.VariableDefinition;
import com.lanvebex.EKLEngine.javagenerator.VariableInvocation;

import java.util.List;

/**
 * One callback per generated-code node type; implementations act on each node as it is visited.
 */
public interface IEKLSyntaxTreeAction {
    /**
     * The default does nothing, so implementations that ignore line numbers need not override it.
     */
    default void setCurrentLineNumber(int currentLineNumber) {
    
    }
    
    /**
     * Returns the parameter list for r; functionInvocation, javaMethodInvocation and
     * methodInvocation receive such a list next to the node.
     */
    List parameters(final ExpressionWithParametersInvocation r);

    void appliedMethod(final ExpressionInvocation r);

    void attributeDefinition(final AttributeDefinition r);

    void attributeInvocation(final AttributeInvocation r);

    /**
     * Kept for existing implementations; it is still abstract and must be implemented.
     */
    @Deprecated
    void arrayInvocation(final ArrayInvocation r);

    void blockDefinition(final BlockDefinition r);

    void classDefinition(final ClassDefinition r);

    /**
     * ConstantDefinition is used here as a raw type.
     */
    @SuppressWarnings("rawtypes")
    void constantDefinition(final EKLCodeGenerator.ConstantDefinition r);

    void expressionInvocation(final ExpressionInvocation r);

    void functionInvocation(final FunctionInvocation r,final List parameters);

    void globalConstantInvocation(final GlobalConstantInvocation r);

    void identifierDefinition(final IdentifierDefinition r);

    void ifThenElseInvocation(final IfThenElseInvocation r);

    void javaMethodInvocation(final JavaMethodInvocation r,final List parameters);

    void loopInvocation(final LoopInvocation r);

    void methodDefinition(final MethodDefinition r);

    void methodInvocation(final MethodInvocation r,final List parameters);

    void variableDefinition(final VariableDefinition r);

    void variableInvocation(final VariableInvocation r);
}
