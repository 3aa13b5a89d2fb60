package com.lanvebex.EKLEngine.javagenerator;

import java.util.Set;

/**
 * The superclass always gets the literal ${CLASSNAME} as its name, while getClassName reports
 * _fileName.
 */
public class JPODefinition extends ClassDefinition {

    private final static String CLASSNAME = "${CLASSNAME}";
    private String _fileName = null;

    /**
     * The file name stays null until setClassName is called.
     */
    public JPODefinition(String packageName) {
        super(null, CLASSNAME, packageName);
    }

    public JPODefinition(String fileName, String packageName) {
        super(null, CLASSNAME, packageName);

        _fileName = fileName;
    }

    public JPODefinition(AccessModifier accessMod, boolean isAbstract, boolean isFinal,
            boolean isStatic, Set interfaces, String fileName, String packageName, Set imports) {
        super(accessMod, isAbstract, isFinal, isStatic, null, interfaces, CLASSNAME, packageName, imports);

        _fileName = fileName;
    }

    public String getClassName() {
        return _fileName;
    }

    public void setClassName(String name) {
        _fileName = name;
    }
}
