/*
 * Class definition for generated code: ClassDefinition always receives the placeholder name, while
 * getClassName and setClassName work only on _fileName. The package-only constructor leaves
 * _fileName null until setClassName is called.
 */
package com.lanvebex.EKLEngine.javagenerator;

import java.util.Set;

/**
 * The class is always written with the literal ${CLASSNAME} as its name, while getClassName reports
 * _fileName.
 */
public class JPODefinition extends ClassDefinition {

    private final static String CLASSNAME = "${CLASSNAME}";
    /**
     * The name reported for this class, kept apart from the written name; getClassName returns
     * null until it is set.
     */
    private String _fileName = null;

    public JPODefinition(String packageName) {
        super(packageName, CLASSNAME, null);
    }

    public JPODefinition(String fileName, String packageName) {
        super(packageName, CLASSNAME, null);

        _fileName = fileName;
    }

    public JPODefinition(AccessModifier accessMod, boolean isAbstract, boolean isFinal,
            boolean isStatic, Set interfaces, String fileName, String packageName, Set imports) {
        super(accessMod, isAbstract, isFinal, isStatic, packageName, imports, CLASSNAME, null, interfaces);

        _fileName = fileName;
    }

    public String getClassName() {
        return _fileName;
    }

    public void setClassName(String name) {
        _fileName = name;
    }
}
