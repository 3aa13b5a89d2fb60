package com.lanvebex.EKLEngine.javagenerator;

import java.io.IOException;

public abstract class ControlFlowInvocation extends EKLSyntaxTreeActionCaller implements Writable
{
  /**
   * The body is created on the first addInstruction.
   */
  protected BlockDefinition _codeBlock = null;
  protected int _matching_source_line = -1;

  /**
   * Adds a new code instruction to the control flow body.
   *
   * @param instruction_in
   *        the code instruction to add
   */
  public void addInstruction(Writable instruction_in)
  {
    if (null == _codeBlock)
    {
      _codeBlock = new BlockDefinition();
    }
    _codeBlock.addInstruction(instruction_in);
  }

  /**
   * {@inheritDoc}
   *
   *
   * @see com.lanvebex.EKLEngine.javagenerator.Writable#write(com.lanvebex.EKLEngine.javagenerator.CodeWriter)
   */
  public void write(CodeWriter writer_in) throws IOException
  {
	    // Always throws, so a control-flow node cannot be written as Java.
	    throw new IOException("EKL no longer translated to Java");
  }

  public BlockDefinition getCodeBlock()
  {
    return (_codeBlock);
  }

  /**
   * -1 means unset; only the first call takes effect, and later calls return false.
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
}
