/*
 * Defines the four Java access levels as fixed constants, each pairing a sequential index given to
 * EnumBaseInt with the keyword written into generated code. The package-level constant carries an
 * empty keyword, so code writers test isPackageAccess to decide whether a separating space is
 * needed.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.util.EnumBaseInt;

public final class AccessModifier extends EnumBaseInt
{
  /**
   * Declared before the constants so it is initialised first; static initialisers then run in
   * textual order and hand out 0, 1, 2, 3 to PUBLIC, PROTECTED, PACKAGE and PRIVATE.
   */
  private static int index = 0;

  protected static int nextIndex()
  {
    return index++;
  }

  public static final AccessModifier PUBLIC_ACCESS = new AccessModifier(nextIndex(), "public");
  public static final AccessModifier PROTECTED_ACCESS = new AccessModifier(nextIndex(), "protected");
  /**
   * Empty text because package access has no keyword in Java.
   */
  public static final AccessModifier PACKAGE_ACCESS = new AccessModifier(nextIndex(), "");
  public static final AccessModifier PRIVATE_ACCESS = new AccessModifier(nextIndex(), "private");
  public static final AccessModifier[] array = {
      AccessModifier.PUBLIC_ACCESS,
      AccessModifier.PROTECTED_ACCESS,
      AccessModifier.PACKAGE_ACCESS,
      AccessModifier.PRIVATE_ACCESS
    };

  private String _modifier = null;

  private AccessModifier(int i, String modifier)
  {
    super(i);
    _modifier = modifier;
  }

  public String getModifier()
  {
    return _modifier;
  }

  public boolean	isPublic()
  {
    // Compares against the shared constant using the equals inherited from EnumBaseInt.
    return equals(PUBLIC_ACCESS);
  }

  public boolean	isProtected()
  {
    return equals(PROTECTED_ACCESS);
  }

  public boolean	isPackageAccess()
  {
    return equals(PACKAGE_ACCESS);
  }

  public boolean	isPrivate()
  {
    return equals(PRIVATE_ACCESS);
  }
}
