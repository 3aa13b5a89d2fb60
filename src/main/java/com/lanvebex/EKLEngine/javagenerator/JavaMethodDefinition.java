/*
 * Method whose whole text is a ready-made source string: write emits it as given on a new line,
 * followed by a blank line, and writes no modifiers or signature of its own.
 */
package com.lanvebex.EKLEngine.javagenerator;

import java.io.IOException;

public class JavaMethodDefinition extends MethodDefinition {

    private String _method_code;

    public JavaMethodDefinition(String method_name, String method_code) {
        super(method_name);
        _method_code = method_code;
    }

    public void write(CodeWriter cw) throws IOException {
        cw.writeNewLine(_method_code);
        cw.writeBlankLine();
    }
}
