/*
 * Base for syntax-tree nodes: callAction does nothing here, and subclasses override it to hand
 * themselves to the matching IEKLSyntaxTreeAction callback.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

public class EKLSyntaxTreeActionCaller
{

  public void callAction(IEKLSyntaxTreeAction action_in)
  {
  }
}
