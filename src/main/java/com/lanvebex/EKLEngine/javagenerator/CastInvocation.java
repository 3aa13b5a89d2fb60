package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping;

import java.io.IOException;

/**
 * Writes a Java cast of an identifier to the mapped Java class.
 */
public class CastInvocation extends ExpressionInvocation
{
  private IdentifierDefinition _objToCast = null;

  /**
   * Constructeur.
   * 
   * @param class_in
   * @param object_in
   */
  public CastInvocation(Mapping.MappingType class_in, IdentifierDefinition object_in)
  {
    // The name is the EKL name of the target type; setType stores the type that
    // writeExpressionName prints.
    super(class_in.eklName);
    _objToCast = object_in;
    setType(class_in);
  }

  /**
   * Retourne l'objet à convertir.
   * 
   * @return IdentifierDefinition
   */
  public IdentifierDefinition getExprToCast()
  {
    return (_objToCast);
  }

  /**
   * {@inheritDoc}
   * @see com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation#writeExpressionName(com.lanvebex.EKLEngine.javagenerator.CodeWriter)
   */
  protected void writeExpressionName(CodeWriter writer_in) throws IOException
  {
    // The outer parentheses let an applied method act on the cast result, e.g.
    // "((java.lang.String) x).trim()".
    writer_in.write("((");
    writer_in.write(getType().mappedJavaClass.getName());
    writer_in.write(") ");
    _objToCast.write(writer_in);
    writer_in.write(")");
  }

  /**
   * {@inheritDoc}
   * @see com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation#callActionName(com.lanvebex.EKLEngine.IEKLSyntaxTreeAction)
   */
  protected void callActionName(IEKLSyntaxTreeAction action_in)
  {
    // Internal EKL inconsistency
    // Casts have no syntax-tree action, so visiting one always throws.
    throw new RuntimeException();
  }
}
