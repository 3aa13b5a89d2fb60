/*
 * Base for loaders that create an OperationEvaluator for a class name, with or without source, and
 * destroy it by name. By default it uses the class loader that loaded the concrete subclass.
 */
package com.lanvebex.EKLEngine.loader;

import com.lanvebex.EKLEngine.OperationEvaluator;

public abstract class EKLLoader {
    
    /**
     * Stays -1 until a subclass calls setVersion.
     */
    protected int _version = -1;
    
    protected EKLLoader() {
    }
    
    public abstract OperationEvaluator createEvaluator(String className, String source) throws Exception;

    public abstract OperationEvaluator createEvaluator(String className) throws Exception;
    
    public abstract void destroyEvaluator(String className);
    
    protected void setVersion(int version) {
    	_version = version;
    }
    
    public ClassLoader getClassLoader() {
   		return this.getClass().getClassLoader();
    }
}
