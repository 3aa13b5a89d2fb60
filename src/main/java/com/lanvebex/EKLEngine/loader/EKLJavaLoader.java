package com.lanvebex.EKLEngine.loader;

import com.lanvebex.EKLEngine.OperationEvaluator;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles generated rule classes with the JDK's compiler and keeps their evaluators by class
 * name.
 */
public class EKLJavaLoader extends EKLLoader {

    private final Map<String, OperationEvaluator> _evaluators = new HashMap<>();

    /**
     * Compiles source, the class className, against the running class path in a temporary
     * folder, loads it and keeps its evaluator under className.
     *
     * @throws Exception holding the compiler's diagnostics when the source does not compile
     */
    public OperationEvaluator createEvaluator(String className, String source) throws Exception {
        final Path folder = Files.createTempDirectory("ekl");
        try {
            final File file = folder.resolve(className + ".java").toFile();
            Files.writeString(file.toPath(), source, StandardCharsets.UTF_8);

            final JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            final DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
            try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
                final boolean compiled = compiler.getTask(null, fileManager, diagnostics,
                        Arrays.asList("-classpath", System.getProperty("java.class.path"), "-d", folder.toString()),
                        null, fileManager.getJavaFileObjects(file)).call();
                if (!compiled) {
                    final StringBuffer message = new StringBuffer("Unable to compile " + className + ":");
                    for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics())
                        message.append("\n").append(diagnostic);
                    throw new Exception(message.toString());
                }
            }

            try (URLClassLoader loader = new URLClassLoader(new URL[] { folder.toUri().toURL() }, getClassLoader())) {
                final OperationEvaluator evaluator = (OperationEvaluator) loader.loadClass(className).getDeclaredConstructor().newInstance();
                _evaluators.put(className, evaluator);
                return evaluator;
            }
        }
        finally {
            for (File f : folder.toFile().listFiles())
                f.delete();
            folder.toFile().delete();
        }
    }

    /**
     * @throws ClassNotFoundException when no evaluator is kept under className
     */
    public OperationEvaluator createEvaluator(String className) throws Exception {
        final OperationEvaluator evaluator = _evaluators.get(className);
        if (null == evaluator)
            throw new ClassNotFoundException(className);
        return evaluator;
    }

    /**
     * Forgets the evaluator, so the next run of that rule compiles again.
     */
    public void destroyEvaluator(String className) {
        _evaluators.remove(className);
    }
}
