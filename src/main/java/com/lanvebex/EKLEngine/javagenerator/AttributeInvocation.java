/*
 * Represents access to a named attribute on another expression, such as "a.b". It takes its
 * identifier name from the wrapped expression, and when written it prints the wrapped expression
 * in full before appending the dot and attribute name.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

import java.io.IOException;

public class AttributeInvocation extends ExpressionInvocation
{

  private ExpressionInvocation _expr;
  private String _attribute;
  public AttributeInvocation(ExpressionInvocation expression_in, String attribute_in)
  {
    // The name is borrowed from the target expression, so this node reports the same name as that
    // expression.
    super(expression_in.getName());
    _expr = expression_in;
    _attribute = attribute_in;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation#writeExpressionName(com.lanvebex.EKLEngine.javagenerator.CodeWriter)
   */
  public void writeExpressionName(CodeWriter writer_in) throws IOException
  {
    // The target is written with its own applied method chain; with target "a" and attribute "b"
    // the output is "a.b".
    _expr.write(writer_in);
    writer_in.write("." + _attribute);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation#callActionName(com.lanvebex.EKLEngine.IEKLSyntaxTreeAction)
   */
  protected void callActionName(IEKLSyntaxTreeAction action_in)
  {
    action_in.attributeInvocation(this);
  }

  public ExpressionInvocation getExpression()
  {
    return (_expr);
  }

  public String getAttribute()
  {
    return (_attribute);
  }
}
