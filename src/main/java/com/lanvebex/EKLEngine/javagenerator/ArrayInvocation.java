package com.lanvebex.EKLEngine.javagenerator;

/**
 * The private constructor means this class cannot be instantiated, and it has no members.
 */
@Deprecated( since = "24xFD02", forRemoval = true)
public class ArrayInvocation
{

  /**
   * Instantiates a new array invocation.
   */
  private ArrayInvocation()
  {
  }
}
