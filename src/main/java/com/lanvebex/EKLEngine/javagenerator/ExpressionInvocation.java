package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping;

import java.io.IOException;

public abstract class ExpressionInvocation extends IdentifierDefinition
{

  /**
   * Head of a singly linked chain of calls applied to this expression, as in a.b().c().
   */
  protected ExpressionInvocation _methodToApply = null;

  private int _matching_source_line = -1;
  
  /**
   * Instantiates a new expression invocation.
   *
   * @param name_in
   *        unique identifier
   */
  public ExpressionInvocation(String name_in)
  {
    super(name_in);
  }

  /**
   * Instantiates a new expression invocation.
   *
   * @param class_in
   *        the type definition
   * @param name_in
   *        unique identifier
   */
  public ExpressionInvocation(Mapping.MappingType class_in, String name_in)
  {
    super(class_in, name_in);
  }

  /**
   * Gets the method to apply on current one.
   *
   * @return the method to apply
   */
  public ExpressionInvocation getMethodToApply()
  {
    return (_methodToApply);
  }

  /**
   * Add a method invocation to apply on the current one.
   *
   * @param method_in
   */
  public void applyMethod(ExpressionInvocation method_in)
  {
    // Adds at the tail, so calls apply in the order they were added.
    if (_methodToApply == null)
    {
      _methodToApply = method_in;
    }
    else
    {
      _methodToApply.applyMethod(method_in);
    }
  }

  /**
   * Gets the last method of the applied chain.
   *
   * @return the last applied method
   */
  public ExpressionInvocation getAppliedMethod()
  {
    // Stops at the second-to-last node. For a chain this->b->c the loop stops at b and returns c;
    // with an empty chain it returns null.
    ExpressionInvocation lastExpression = this;
    while ( (null != lastExpression._methodToApply) && (null != lastExpression._methodToApply._methodToApply) )
    {
      lastExpression = lastExpression._methodToApply;
    }
    return (lastExpression._methodToApply);
  }

  /**
   * Removes the last method of the applied chain.
   */
  public void cleanAppliedMethod()
  {
    // Walks the chain like getAppliedMethod, then detaches the last call; an empty chain is left
    // unchanged.
    ExpressionInvocation lastExpression = this;
    while ( (null != lastExpression._methodToApply) && (null != lastExpression._methodToApply._methodToApply) )
    {
      lastExpression = lastExpression._methodToApply;
    }
    lastExpression._methodToApply = null;
  }

  /**
   * Gets the last method to apply to get current invocation result type.
   * {@inheritDoc}
   *
   *
   * @see com.lanvebex.EKLEngine.javagenerator.IdentifierDefinition#getType()
   */
  public Mapping.MappingType getType()
  {
    // Recurses down the chain, so the type is that of the final call, e.g. for a.size() the type
    // of size.
    if (null != _methodToApply)
    {
      return (_methodToApply.getType());
    }
    else
    {
      return (super.getType());
    }
  }

  /**
   * Writes the expression itself, without the applied methods.
   *
   * @param writer_in
   *        writer to be used
   *
   * @throws IOException
   */
  protected abstract void writeExpressionName(CodeWriter writer_in) throws IOException;

  /**
   * {@inheritDoc}
   *
   *
   * @see com.lanvebex.EKLEngine.javagenerator.Writable#write(com.lanvebex.EKLEngine.javagenerator.CodeWriter)
   */
  public final void write(CodeWriter writer_in) throws IOException
  {
    // With a source line set, the expression is wrapped in its own block, e.g. line 12 gives "{
    // setCurrentSourceLine(12); expr; }".
    if (_matching_source_line!=-1)
    {
      writer_in.startBlockAndReturn();	 
      writer_in.startNewLine();
      writer_in.write("setCurrentSourceLine(" + _matching_source_line + ")");
      writer_in.writeSemicolon();
      writer_in.writeBlankLine();
      writer_in.startNewLine();
    }
    writeExpressionName(writer_in);
    // The applied call is written after a dot and writes its own chain in turn.
    if (null != this.getMethodToApply())
    {
      writer_in.write(".");
      getMethodToApply().write(writer_in);
    }
    if (_matching_source_line!=-1)
    {
     writer_in.writeSemicolon();
     writer_in.writeBlankLine();
     writer_in.endBlockAndReturn();
    }
  }

  /**
   * -1 means unset; only the first call takes effect.
   */
  public boolean setSourceLine(int line_in)
  {
   if( _matching_source_line==-1)
   {
     _matching_source_line = line_in;
     return (true); //line number is set
   }
   else
   {
     return (false);
   }
  }

  protected abstract void callActionName(IEKLSyntaxTreeAction action_in);
  /**
   * {@inheritDoc}
   *
   *
   * @see com.lanvebex.EKLEngine.javagenerator.EKLSyntaxTreeActionCaller#callAction(com.lanvebex.EKLEngine.IEKLSyntaxTreeAction)
   */
  public void callAction(IEKLSyntaxTreeAction action_in)
  {
    // The line number is reported before this node and its applied chain are visited.
    if (_matching_source_line!=-1)
    {
      action_in.setCurrentLineNumber(_matching_source_line);
    }
    callActionName(action_in);
    action_in.appliedMethod(this);
  }

}
