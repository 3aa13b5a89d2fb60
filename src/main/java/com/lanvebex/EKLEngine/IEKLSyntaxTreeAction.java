/*
 * Declares one callback per kind of generated node, each receiving that node. Function, Java
 * method and method invocations also receive a parameter list of the kind parameters returns. Only
 * setCurrentLineNumber has a body, so an implementation must supply every other callback.
 */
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

public interface IEKLSyntaxTreeAction {
    /**
     * The default ignores the number, so implementations that do not track positions need not
     * override it.
     */
    default void setCurrentLineNumber(int currentLineNumber) {
    
    }
    
    /**
     * Returns the parameter list for node; functionInvocation, javaMethodInvocation and
     * methodInvocation receive such a list next to the node.
     */
    List parameters(final ExpressionWithParametersInvocation node);

    /**
     * Takes the general ExpressionInvocation type, while most other callbacks take a specific node
     * subclass.
     */
    void appliedMethod(final ExpressionInvocation node);

    void attributeDefinition(final AttributeDefinition node);

    void attributeInvocation(final AttributeInvocation node);

    /**
     * Deprecation does not remove the obligation: the method has no default, so implementers must
     * still define it.
     */
    @Deprecated
    void arrayInvocation(final ArrayInvocation node);

    void blockDefinition(final BlockDefinition node);

    void classDefinition(final ClassDefinition node);

    /**
     * Its node type is nested in EKLCodeGenerator instead of coming from the javagenerator
     * package.
     */
    void constantDefinition(final EKLCodeGenerator.ConstantDefinition node);

    void expressionInvocation(final ExpressionInvocation node);

    void functionInvocation(final FunctionInvocation node,final List parameters);

    void globalConstantInvocation(final GlobalConstantInvocation node);

    void identifierDefinition(final IdentifierDefinition node);

    void ifThenElseInvocation(final IfThenElseInvocation node);

    void javaMethodInvocation(final JavaMethodInvocation node,final List parameters);

    void loopInvocation(final LoopInvocation node);

    void methodDefinition(final MethodDefinition node);

    /**
     * As with the other invocation callbacks, parameters arrive as a raw List separate from the
     * node.
     */
    void methodInvocation(final MethodInvocation node,final List parameters);

    void variableDefinition(final VariableDefinition node);

    void variableInvocation(final VariableInvocation node);
}
