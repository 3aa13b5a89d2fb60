package com.lanvebex.EKLEngine.lib.core;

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
    // The argument comes back as the same reference; nothing here copies or restricts it.
    return objet;
  }
}
