/*
 * Wraps a Writer to write generated Java source while tracking an indent level in tabs. Block
 * start and end calls raise and lower that level; the line helpers prefix text with the current
 * indent. Newlines are only written explicitly by writeBlankLine, writeComments, writeJavadoc and
 * the block calls.
 */
package com.lanvebex.EKLEngine.javagenerator;

import java.io.IOException;
import java.io.Writer;

public class CodeWriter
{

  private Writer _writer = null;
  /**
   * Number of tab characters written before each line by the indent-aware methods.
   */
  private int _indentLevel = 0;

  public CodeWriter(Writer writer_in)
  {
    this(writer_in, 0);
  }

  public CodeWriter(Writer writer_in, int initialIndentLevel_in)
  {
    _writer = writer_in;
    _indentLevel = initialIndentLevel_in;
  }

  /**
   * Writes only the indent, not a line break; callers end lines with writeBlankLine.
   */
  public void startNewLine() throws IOException
  {
    write(getCurrentIndent());
  }

  public void writeNewLine(String text_in) throws IOException
  {
    write(getCurrentIndent() + text_in);
  }

  public void write(String text_in) throws IOException
  {
    _writer.write(text_in);
  }

  public void writeSpace() throws IOException
  {
    _writer.write(' ');
  }

  public void writeSemicolon() throws IOException
  {
    _writer.write(';');
  }

  public void writeBlankLine() throws IOException
  {
    _writer.write('\n');
  }

  public void writeComments(String comments_in) throws IOException
  {
    StringBuffer buffer = new StringBuffer(getCurrentIndent());
    buffer.append("// ");
    buffer.append(comments_in);
    buffer.append("\n");
    _writer.write(buffer.toString());
  }

  public void writeJavadoc(String[] message_in) throws IOException
  {
    StringBuffer buffer = new StringBuffer(getCurrentIndent());
    buffer.append("/**\n");
    // A null message produces an empty Javadoc with only the opening and closing lines.
    for (int i = 0; ( (null != message_in) && (i < message_in.length)); i++)
    {
      buffer.append(getCurrentIndent());
      buffer.append(" * ");
      buffer.append(message_in[i]);
      buffer.append("\n");
    }
    buffer.append(getCurrentIndent());
    buffer.append(" */\n");
    _writer.write(buffer.toString());
  }

  public void startBlockAndReturn() throws IOException
  {
    _writer.write(" {\n");
    // The brace goes on the current line, e.g. "class A {", and the following lines use the new,
    // deeper indent.
    _indentLevel++;
  }

  public void endBlockAndReturn() throws IOException
  {
    // Clamps at zero, so an extra end call cannot drive the level negative.
    if (0 < _indentLevel)
    {
      _indentLevel--;
    }
    // Written after the decrement, so the closing brace lines up with the line that opened the
    // block.
    writeNewLine("}\n");
  }

  public String getCurrentIndent()
  {
    StringBuffer tab = new StringBuffer();
    // Level 2 yields two tab characters; level 0 yields an empty string.
    for (int i = 0; i < _indentLevel; i++)
    {
      tab.append('\t');
    }
    return (tab.toString());
  }

  public void flush() throws IOException
  {
    _writer.flush();
  }
}
