package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract public class ExpressionWithParametersInvocation extends ExpressionInvocation
{
  /**
   * Stays null until the first parameter, which getParameters and writeParameters tell apart from
   * an empty list.
   */
  protected List _parameters = null;

  /**
   * Instantiates a new method invocation.
   *
   * @param name_in
   */
  public ExpressionWithParametersInvocation(String name_in)
  {
    super(name_in);
  }

  /**
   * Gets the parameters.
   *
   * @return the parameters
   */
  public List getParameters()
  {
    // Returns null when no parameter was added, otherwise a read-only view.
    return ( (null != _parameters) ? Collections.unmodifiableList(_parameters) : null);
  }

  /**
   * Add the given parameter to the parameter list.
   *
   * @param param_in
   *        given parameter to add
   */
  public void addParameter(IdentifierDefinition param_in)
  {
    if (null == _parameters)
    {
      _parameters = new ArrayList();
    }
    _parameters.add(param_in);
  }

  /**
   * Creates a new method parameter then adds it to parameters.
   *
   * @param paramName_in
   *        parameter name
   * @param paramType_in
   *        parameter type
   */
  public void addParameter(Mapping.MappingType paramType_in, String paramName_in)
  {
    // Wraps the type and name in a new IdentifierDefinition.
    addParameter(new IdentifierDefinition(paramType_in, paramName_in));
  }

  /**
   * Parameters definition.
   *
   * @param writer_in
   *        writer to be used
   *
   * @throws IOException
   */
  protected void writeParameters(CodeWriter writer_in) throws IOException
  {
    writer_in.write("(");
    // With no parameters this writes "()"; with some it pads inside the parentheses, e.g. "( a, b
    // )".
    if (null != _parameters)
    {
      writer_in.write(" ");
      // De maniere classique, on applique un foreach
      // sur la liste des parametres _parameters
      boolean firstLoop = true;
      Iterator iterator = _parameters.iterator();
      while (iterator.hasNext())
      {
        if (! firstLoop)
        {
          writer_in.write(", ");
        }
        IdentifierDefinition identifierIterator = (IdentifierDefinition) iterator.next();
        identifierIterator.write(writer_in);
        firstLoop = false;
      }
      writer_in.write(" ");
    }
    writer_in.write(")");
  }

  /**
   * Lets the given action process the parameters.
   */
  protected List callActionParameters(IEKLSyntaxTreeAction action_in)
  {
    // The returned list comes from the action, not from this node.
    return (action_in.parameters(this));
  }
}
