/*
 * Runs example/RunRule.java in a child JVM taken from this JDK's java.home, with target/classes on
 * the class path, over example/Adder.ekl and the values 2, 3.5 and 0.0.
 */
package com.lanvebex.EKLEngine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Runs the example as the README shows, with Java's source launcher over the built classes.
 */
public class ExampleTest {

    @Test
    public void printsTheValuesAfterTheRun() throws Exception {
        final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process process = new ProcessBuilder(java, "-cp", "target/classes", "example/RunRule.java",
            "example/Adder.ekl", "2", "3.5", "0.0").redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, and it serves as the failure
        // message if the exit code is not 0.
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        // The third value, passed as 0.0, must come back as 5.5, the sum of the first two.
        assertEquals("2 3.5 5.5", output.trim());
    }
}
