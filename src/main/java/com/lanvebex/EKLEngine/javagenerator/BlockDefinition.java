/*
 * Holds an ordered list of generated instructions and writes them as a braced, indented Java
 * block. Each instruction goes on its own indented line. Statements get a semicolon and newline,
 * but control-flow instructions do not.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockDefinition extends EKLSyntaxTreeActionCaller implements Writable
{
  /**
   * Created lazily by addInstruction; it stays null for a block that never received an
   * instruction, and getCodeBlock then returns null.
   */
  private List _codeBlock = null;

  public BlockDefinition()
  {
  }

  public BlockDefinition(Writable instruction_in)
  {
    addInstruction(instruction_in);
  }

  public List getCodeBlock()
  {
    return (_codeBlock);
  }

  public void addInstruction(Writable instruction_in)
  {
    if (null == _codeBlock)
    {
      _codeBlock = new ArrayList();
    }
    _codeBlock.add(instruction_in);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lanvebex.EKLEngine.javagenerator.Writable#write(com.lanvebex.EKLEngine.javagenerator.CodeWriter)
   */
  public void write(CodeWriter writer_in) throws IOException
  {
    // Opens the brace and raises the indent level, so every instruction below is indented one tab
    // deeper.
    writer_in.startBlockAndReturn();
    if (null != _codeBlock)
    {
      Iterator iterator = _codeBlock.iterator();
      while (iterator.hasNext())
      {
        writer_in.startNewLine();
        Writable constraint = (Writable) iterator.next();
        constraint.write(writer_in);
        // Control-flow instructions are exempt from the semicolon and newline that other
        // statements get.
        if (! (constraint instanceof ControlFlowInvocation))
        {
          writer_in.writeSemicolon();
          writer_in.writeBlankLine();
        }
      }
    }
    // Lowers the indent and writes the closing brace on its own line, even when the block is
    // empty.
    writer_in.endBlockAndReturn();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lanvebex.EKLEngine.javagenerator.EKLSyntaxTreeActionCaller#callAction(com.lanvebex.EKLEngine.IEKLSyntaxTreeAction)
   */
  public void callAction(IEKLSyntaxTreeAction action_in)
  {
    action_in.blockDefinition(this);
  }
}
