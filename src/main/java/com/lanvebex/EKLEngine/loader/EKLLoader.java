package com.lanvebex.EKLEngine.loader;

import com.lanvebex.EKLEngine.OperationEvaluator;

public abstract class EKLLoader {
    
    /**
     * The version stays -1 until a subclass calls setVersion.
     */
    protected int _version = -1;
    
    protected EKLLoader() {
    }
    
    public abstract OperationEvaluator createEvaluator(String fname, String optionFile) throws Exception;

    public abstract OperationEvaluator createEvaluator(String file) throws Exception;
    
    public abstract void destroyEvaluator(String file);
    
    protected void setVersion(int version) {
    	_version = version;
    }
    
    /**
     * getClass() gives the concrete subclass, so this returns that subclass's loader.
     */
    public ClassLoader getClassLoader() {
   		return this.getClass().getClassLoader();
    }
}
