package com.lanvebex.EKLEngine.lib.core;

import com.lanvebex.EKLEngine.lib.core.interfaces.IConstantable;

import java.lang.reflect.Proxy;

/** This is the implementation of the static wrapper ConstantWrapper.
  *
  *  <p>Wraps an object to mark it as immutable.</p>
  *
  */
public class ConstantWrapper {
  public static final String TYPENAME    = "ConstantWrapper";
  public static final String METHODNAME  = "toConstant";
  /** Wraps an object to mark it as immutable.
    * @param objet the object to wrap.
    * @return the object with an immutable accessibility.
    */
  public static Object toConstant(Object objet) {
    // An IConstantable comes back as a proxy of its interface that refuses its write methods;
    // any other object comes back as it is.
    if (objet instanceof IConstantable) {
      final Class type = ((IConstantable) objet).getInterface();
      return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                                    new ConstantHandler((IConstantable) objet));
    }
    return objet;
  }
}
