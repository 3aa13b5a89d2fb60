/*
 * Runtime exception for EKL errors that carries a line and column, either given directly or read
 * out of a lexical-error message, with -1 meaning unknown.
 */
package com.lanvebex.EKLEngine;

public class EKLParseException extends java.lang.RuntimeException {
    private static final long serialVersionUID = -4514240637753487694L;
    private boolean _is_parseError = false; // true == parsing  false == on the fly analyze
    public final int line;
    public final int column;
    public EKLParseException(String message,boolean is_parseError) {
        super(message);
        _is_parseError = is_parseError;
        int line = -1;
        int col = -1;
        if (! _is_parseError) {
            int idx = message.indexOf(".  Encountered:");
            if (message.startsWith("EKL:\nLexical error at line ")  &&
                idx > "EKL:\nLexical error at line ".length())
            {
                String tainted_l_c = message.substring("EKL:\nLexical error at line ".length(),idx);
                int column_idx = tainted_l_c.indexOf(", column ");
                if (column_idx > 0) {
                    String tainted_line = tainted_l_c.substring(0,column_idx);
                    String tainted_column = tainted_l_c.substring(column_idx + ", column ".length());
                    if (tainted_line.length() > 0 && tainted_column.length() > 0)
                    {
                        try {
                            line = Integer.valueOf(tainted_line).intValue();
                            col = Integer.valueOf(tainted_column).intValue();
                            // We double check our assumptions
                            if (! message.startsWith("EKL:\nLexical error at line "+line+", column "+tainted_column+".  Encountered:")) {
                                line = -1;
                                col = -1;
                            }
                        }
                        catch(NumberFormatException n_f_exception) {
                            // Only line is reset here, yet column is also still -1, because
                            // valueOf throws before the assignment it guards.
                            line = -1;
                        }
                    }
                }
            } // End of parse "EKL:........ "
        } // End of if is not parse error
        this.line = line;
        this.column = col;
    }
    /**
     * Takes the position as given without inspecting the message.
     */
    public EKLParseException(String message,boolean is_parseError,int line,int column) {
        super(message);
        _is_parseError = is_parseError;
        this.line = line;
        this.column = column;
    }
    public boolean isParseError() {return _is_parseError;}
} // End of class EKLParseException
