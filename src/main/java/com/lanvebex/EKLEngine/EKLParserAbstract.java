/*
 * Base for parsers that report their current line and column.
 */
package com.lanvebex.EKLEngine;

public abstract class EKLParserAbstract {
  public abstract int getCurrentLine();
  public abstract int getCurrentColumn();
}
