/*
 * Declares what an interpreter for one EKL rule must offer to whoever builds that rule: state to
 * reset, the returned type, arguments and local variables, factories that turn names, operators
 * and literal text into ExpressionInvocation nodes and statements into Writable nodes, and the
 * rule name and statement list. Because the interface extends OperationInterpreter, the same
 * object also yields the OperationEvaluator through interpret().
 */
package com.lanvebex.EKLEngine;

import com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation;
import com.lanvebex.EKLEngine.javagenerator.Writable;
import com.lanvebex.EKLEngine.lib.Mapping;

import java.util.List;

/**
 * Implementations must also supply interpret(), so building the rule and producing its evaluator
 * happen on one object.
 */
public interface EKLInterpreter extends OperationInterpreter {
  Mapping getMapping();
  void reset();
  void setReturnedType(String type);
  /**
   * The mode is passed by its name, like the other String arguments here.
   */
  void addArgument(String type, String name, String mode);
  void addLocalVariable(String type, String name, ExpressionInvocation initialisation);
  void setEKLParser(EKLParserAbstract parser);
  void checkBooleanExpression(ExpressionInvocation expression, String instruction);
  boolean withSourceLineNumber();
  ExpressionInvocation makeExpressionMethod(ExpressionInvocation receiver,String function,ExpressionInvocation argument);
  ExpressionInvocation makeExpressionMethod(ExpressionInvocation receiver,ExpressionInvocation method);
  /**
   * Unlike the receiver forms above, this overload takes only a function name and a raw parameter
   * list, with no receiver expression.
   */
  ExpressionInvocation makeExpressionMethod(String function,List parameters);
  ExpressionInvocation makeExpressionUnaryFunction(String function,ExpressionInvocation expression);
  ExpressionInvocation makeExpressionBinaryFunction(ExpressionInvocation expression1,String function,ExpressionInvocation expression2);
  ExpressionInvocation makeExpressionFunction(String function,List parameters);
  ExpressionInvocation makeExpressionVariable2(String variable);
  ExpressionInvocation makeExpressionAttribute(ExpressionInvocation expression,String attribute);
  ExpressionInvocation makeExpressionAttribute(List attributes);
  ExpressionInvocation makeExpressionConstantString2(String value);
  ExpressionInvocation makeExpressionConstantDouble2(String value);
  /**
   * Numeric literals arrive as their source text, with units passed as a separate string in the
   * two-argument forms.
   */
  ExpressionInvocation makeExpressionConstantDouble2(String value,String units);
  ExpressionInvocation makeExpressionConstantInteger2(String value);
  ExpressionInvocation makeExpressionConstantInteger2(String value,String units);
  ExpressionInvocation makeExpressionConstantBoolean2(String value);
  ExpressionInvocation makeExpressionConstantNull();
  ExpressionInvocation makeExpressionCast(String type,ExpressionInvocation expression);
  ExpressionInvocation makeExpressionSet(String type,ExpressionInvocation expression);
  ExpressionInvocation makeExpressionAffectation(ExpressionInvocation expression1,ExpressionInvocation expression2);
  /**
   * Control-flow factories take and return Writable rather than ExpressionInvocation, so their
   * parts may be statements as well as expressions.
   */
  Writable makeIfExpression(Writable expression,Writable statement1,Writable statement2);
  Writable makeForInInstruction(String variable,Writable expression,Writable statement);
  Writable makeForWhileInstruction(String variable,Writable expression,Writable statement);
  Writable makeBlock(List statements);
  void setRuleName(String name);
  void setRuleStatements(String returnedType,List statements);
}
