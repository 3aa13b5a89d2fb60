/*
 * Single-method contract through which every node writes its Java source into a CodeWriter.
 */
package com.lanvebex.EKLEngine.javagenerator;

import java.io.IOException;

public interface Writable {

    void write(CodeWriter cw) throws IOException;

}
