package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IConstantable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * The Class ConstantHandler.
 */
public class ConstantHandler implements InvocationHandler {
  
  /** The _backend. */
  private IConstantable _backend = null;
  
  /** The _forbidden methods. */
  private Set _forbiddenMethods = new HashSet();
  
  /**
   * Instantiates a new constant handler.
   * 
   * @param constantable
   *          the backend
   */
  public ConstantHandler(IConstantable constantable) {
    _backend = constantable;
    // Entries must match the getSignature format, e.g. "setName(java.lang.String)", or no call is
    // blocked; they are copied once here.
    _forbiddenMethods.addAll(_backend.getWriteMethods());
  }

  /** 
   * Invoke a method.
   * If the method modifies the object
   * then a runtime exception is thrown
   * @param proxy the proxy object
   * @param method the method to calls
   * @param args the arguments
   * @return the result of the invocation
   * @throws Throwable if an error occurs or if the method modifies the object
   * @see #_forbiddenMethods
   * @see #_backend
   * @see #getSignature(Method)
   */
  public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable {
    // Name plus parameter types identify a method, so overloads differ while return type and
    // declaring class are ignored.
    String signature = getSignature(method);
    if (_forbiddenMethods.contains(signature)) {
      throw new RuntimeException("Call of " + proxy + "." + signature +
                                 " is forbidden!");
    }
    // Exceptions thrown by the backend surface wrapped in InvocationTargetException.
    return method.invoke(_backend, args);
  }

  /**
   * Return the signature of a method.
   * The signature is the concatenation of the following items:
   * <ul>
   * <li> name of the method
   * <li> (
   * <li> list of comma separated qualified class names
   * (in the same order as the arguments of the method) 
   * <li> )
   * </ul>
   * 
   * @param method the method
   * @return the signature of the method or "" if method equals null;
   */
  private static String getSignature(Method method) {
    StringBuffer buffer = new StringBuffer();
    if (null != method) {
      buffer.append(method.getName());
      buffer.append('(');
      Class[] parameterTypes = method.getParameterTypes();
      if (null != parameterTypes) {
        for (int i=0; i<parameterTypes.length; i++) {
          if (i > 0) {
            buffer.append(',');            
          }
          // Class.getName gives "int" for primitives and "[I" for int arrays, e.g. "set(int,[I)".
          buffer.append(parameterTypes[i].getName());
        }
      }
      buffer.append(')');
    }
    return buffer.toString();
  }
}
