/*
 * Describes a class field and writes its declaration with its initialisation as generated Java
 * source. write first emits the modifiers, then builds a ConstructorInvocation by reflection from
 * the field's mapping type and writes it. That invocation yields the "Type name = new Type(init)"
 * part. The owning class writer adds the trailing semicolon.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;
import com.lanvebex.EKLEngine.lib.Mapping;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class AttributeDefinition extends IdentifierDefinition
{

  private AccessModifier _accessModifier = null;
  private boolean _isFinal = false;
  private boolean _isStatic = false;
  private Writable _initializer = null;

  /**
 * Constructeur
 *
 * @param class_in le type de l'attribut
 * @param name_in  son nom
 * @param cst_in   si non null code qui sera executée pour initialiser l'attribut
 */
public AttributeDefinition(Mapping.MappingType class_in, String name_in, Writable cst_in)
  {
    // Defaults to a private, non-final, non-static field.
    this(AccessModifier.PRIVATE_ACCESS, false, false, class_in, name_in, cst_in);
  }

  public AttributeDefinition(AccessModifier accessModifier_in, boolean isFinal_in, boolean isStatic_in, Mapping.MappingType class_in, String name_in, Writable cst_in)
  {
    super(class_in, name_in);
    _accessModifier = accessModifier_in;
    _isFinal = isFinal_in;
    _isStatic = isStatic_in;
    _initializer = cst_in;
  }

  public AccessModifier getAccessModifier()
  {
    return (_accessModifier);
  }

  public void setAccessModifier(AccessModifier accessModifier_in)
  {
    _accessModifier = accessModifier_in;
  }

  public boolean isFinal()
  {
    return (_isFinal);
  }

  public void isFinal(boolean value)
  {
    _isFinal = value;
  }

  public boolean isStatic()
  {
    return (_isStatic);
  }

  public void isStatic(boolean value)
  {
    _isStatic = value;
  }

@Override
public void write(CodeWriter writer_in
                    			) throws IOException{
	// Modifiers come out in the fixed order access, final, static; for example private, final and
	// static give "private final static ".
	StringBuffer buffer = new StringBuffer();
   buffer.append(_accessModifier.getModifier());
   // Package access writes an empty keyword, so no space is added and the text starts directly
   // with the next token.
   if (!_accessModifier.isPackageAccess())
   {
     buffer.append(' ');
   }
   if (_isFinal)
   {
     buffer.append("final");
     buffer.append(' ');
   }
   if (_isStatic)
   {
     buffer.append("static");
     buffer.append(' ');
   }

   writer_in.write(buffer.toString());
   
   try {
			Constructor<?> constructor;
			// Looks up the public constructor taking (MappingType, String, Writable, int) on the
			// class held by the mapping type; ConstructorInvocation declares a constructor with
			// exactly this signature, and the trailing 0 fills its int slot.
			constructor = getType().constructorInvocation
					.getConstructor(Mapping.MappingType.class, String.class,
							Writable.class, int.class);
			// The new instance must be a ConstructorInvocation, or the cast throws.
			ConstructorInvocation invocation = (ConstructorInvocation) constructor
					.newInstance(getType(), getName(), _initializer,
							Integer.valueOf(0));
			 invocation.write(writer_in);

		} catch (ReflectiveOperationException e) {
			// Reflective failures, such as a missing constructor or a throwing one, are rethrown
			// unchecked so write keeps only IOException in its signature.
			throw new RuntimeException(e);
		}
}

	
  public Writable getInitializer()
  {
    return (_initializer);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lanvebex.EKLEngine.javagenerator.EKLSyntaxTreeActionCaller#callAction(com.lanvebex.EKLEngine.IEKLSyntaxTreeAction)
   */
  public void callAction(IEKLSyntaxTreeAction action_in)
  {
    // Lets the visitor handle this node as an attribute definition.
    action_in.attributeDefinition(this);
  }
}
