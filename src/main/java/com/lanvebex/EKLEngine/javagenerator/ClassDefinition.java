/*
 * Models a generated Java class, holding its package, imports, modifiers, superclass, interfaces,
 * fields and methods, and writes it as a complete source file. Callers build the definition
 * through the constructors and add methods, then call write. write emits sections in a fixed
 * order: package, imports, Javadoc, header, fields, then methods. Fields and methods are written
 * through their own write methods, sharing one CodeWriter whose indent level frames the class
 * body. Collections are created lazily on first add and stay null otherwise.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.IEKLSyntaxTreeAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ClassDefinition extends EKLSyntaxTreeActionCaller
{

  private AccessModifier _accessModifier = null;
  private boolean _isAbstract = false;
  private boolean _isFinal = false;
  private boolean _isStrictFP = false;

  private String _packageName = null;
  /**
   * A set, so a repeated import is written once; for a HashSet created by addImportedPackages, the
   * output order is not the insertion order.
   */
  private Set _importedPackages = null;
  private String _className = null;
  private String _superClassName = null;
  private Set _implementedInterfaces = null;
  /**
   * Holds AttributeDefinition entries in insertion order; write casts each entry back to that
   * type.
   */
  private List _constants = null;
  /**
   * Methods are written in insertion order after all attributes; write casts each entry to
   * MethodDefinition.
   */
  private List _methods = null;

  public List getMethods()
  {
    return _methods;
  }

  public ClassDefinition(String packageName_in, String superClass_in)
  {
    // Leaves the class name null; setClassName must supply one before the class is written.
    this(AccessModifier.PUBLIC_ACCESS, false, false, false, packageName_in, null, null, superClass_in, null);
  }

  public ClassDefinition(String packageName_in, String className_in, String superClass_in)
  {
    this(AccessModifier.PUBLIC_ACCESS, false, false, false, packageName_in, null, className_in, superClass_in, null);
  }

  public ClassDefinition(AccessModifier accessModifier_in, boolean isAbstract_in, boolean isFinal_in, boolean isStrictFP_in, String packageName_in, Set importedPackages_in,
      String className_in, String superClassName_in, Set implementedInterfaces_in)
  {
    _accessModifier = accessModifier_in;
    _isAbstract = isAbstract_in;
    _isFinal = isFinal_in;
    _isStrictFP = isStrictFP_in;

    _packageName = packageName_in;
    _importedPackages = importedPackages_in;
    _className = className_in;
    if (null != superClassName_in)
    {
      _superClassName = superClassName_in;
    }
    _implementedInterfaces = implementedInterfaces_in;
  }

  public AccessModifier getAccessModifier()
  {
    return (_accessModifier);
  }

  public boolean isAbstract()
  {
    return (_isAbstract);
  }

  public boolean isFinal()
  {
    return (_isFinal);
  }

  public void isFinal(boolean value)
  {
	  _isFinal = value;
  }
  
  public boolean isStrictFP()
  {
    return (_isStrictFP);
  }

  public String getPackageName()
  {
    return (_packageName);
  }
  /**
   * Ajoute un attribut à la classe.
   * 
   * @param definition_in
   */
  public void addAttribute(AttributeDefinition definition_in)
  {
    if (null != definition_in)
    {
      if (null == _constants)
      {
        _constants = new ArrayList();
      }
      _constants.add(definition_in);
      
    }
  }

  /**
   * Modifie le nom du package de la classe
   * 
   * @param packageName_in
   *        nouveau nom du package
   */
  public void setPackageName(String packageName_in)
  {
    this._packageName = packageName_in;
  }

  /**
   * Collections.unmodifiableSet rejects null, so this needs a set from the constructor or at least
   * one addImportedPackages call beforehand.
   */
  public Set getImportedPackages()
  {
    return (Collections.unmodifiableSet(_importedPackages));
  }

  public String getClassName()
  {
    return (_className);
  }
  /**
   * Modifie le nom de la classe.
   * 
   * @param className_in
   *        nouveau nom de la classe
   */
  public void setClassName(String className_in)
  {
    _className = className_in;
  }

  /**
   * Joins package and class with a dot: package "a.b" and class "C" give "a.b.C"; a null package
   * gives "C"; both null give an empty string.
   */
  public String getCompleteClassName()
  {
    StringBuffer buffer = new StringBuffer();
    if (null != _packageName)
    {
      buffer.append(_packageName);
      buffer.append('.');
    }
    if (null != _className)
    {
      buffer.append(_className);
    }
    return (buffer.toString());
  }

  public String getSuperClassName()
  {
    return (_superClassName);
  }

  /**
   * As with imports, unmodifiableSet needs a non-null interface set from the constructor.
   */
  public Set getImplementedInterfaces()
  {
    return (Collections.unmodifiableSet(_implementedInterfaces));
  }

  /**
   * Ecriture du code de la classe.
   * 
   * @param writer_in
   */
  public void write(CodeWriter writer_in) throws IOException
  {
    // The package line is skipped entirely when no package name is set.
    if (null != _packageName)
    {
      writer_in.writeNewLine("package");
      writer_in.writeSpace();
      writer_in.write(_packageName);
      writer_in.writeSemicolon();
      writer_in.writeBlankLine();
    }
    if (null != _importedPackages)
    {
      writer_in.writeBlankLine();
      Iterator iterator = _importedPackages.iterator();
      while (iterator.hasNext())
      {
        writer_in.writeNewLine("import");
        writer_in.writeSpace();
        writer_in.write(iterator.next().toString());
        writer_in.writeSemicolon();
        writer_in.writeBlankLine();
      }
      writer_in.writeBlankLine();
    }
    // A blank line always separates the header section from the class Javadoc, even with no
    // package or imports.
    writer_in.writeBlankLine();
    writer_in.writeJavadoc(new String[]{_className});
    writer_in.write(_accessModifier.getModifier());
    // Package access writes no keyword, so no space is added before the next modifier or "class".
    if (! _accessModifier.isPackageAccess())
    {
      writer_in.writeSpace();
    }
    if (_isAbstract)
    {
      writer_in.write("abstract");
      writer_in.writeSpace();
    }
    if (_isFinal)
    {
      writer_in.write("final");
      writer_in.writeSpace();
    }
    if (_isStrictFP)
    {
      writer_in.write("strictfp");
      writer_in.writeSpace();
    }
    writer_in.write("class");
    writer_in.writeSpace();
    writer_in.write(_className);
    if (null != _superClassName)
    {
      writer_in.writeSpace();
      writer_in.write("extends");
      writer_in.writeSpace();
      writer_in.write(_superClassName);
    }
    // The implements clause appears only for a non-empty set; entries are comma-separated, with a
    // comma written before every entry except the first.
    if ( (null != _implementedInterfaces) && (false == _implementedInterfaces.isEmpty()))
    {
      writer_in.writeSpace();
      writer_in.write("implements");
      writer_in.writeSpace();
      boolean firstLoop = true;
      Iterator iterator = _implementedInterfaces.iterator();
      while (iterator.hasNext())
      {
        if (! firstLoop)
        {
          writer_in.write(", ");
        }
        else
        {
          firstLoop = false;
        }
        writer_in.write(iterator.next().toString());
      }
    }
    // Opens the class body and raises the indent, so members below are written one tab deeper.
    writer_in.startBlockAndReturn();
    if (null != _constants)
    {
      writer_in.writeBlankLine();
      writer_in.writeJavadoc(new String[]{"Attributes"});
      Iterator iterator = _constants.iterator();
      while (iterator.hasNext())
      {
        // Each attribute starts on an indented line; AttributeDefinition.write writes no
        // semicolon, so it is added here.
        writer_in.startNewLine();
        AttributeDefinition constant = (AttributeDefinition) iterator.next();
        constant.write(writer_in);
        writer_in.writeSemicolon();
        writer_in.writeBlankLine();
      }
    }
    if (null != _methods)
    {
      Iterator iterator = _methods.iterator();
      while (iterator.hasNext())
      {
        // A blank line precedes each method to separate it from the previous member.
        writer_in.writeBlankLine();
        MethodDefinition method = (MethodDefinition) iterator.next();
        method.write(writer_in);
      }
    }
    writer_in.endBlockAndReturn();
    // Flushes after the closing brace so the whole class reaches the underlying Writer.
    writer_in.flush();
  }

  /**
   * Ajoute une méthode à la classe.
   * 
   * @param methodDefinition_in
   */
  public void addMethod(MethodDefinition methodDefinition_in)
  {
    // Null is ignored, and the list is created only on the first real method.
    if (null != methodDefinition_in)
    {
      if (null == _methods)
      {
        _methods = new ArrayList();
      }
      _methods.add(methodDefinition_in);
    }
  }

  /**
   * Ajoute le nom d'une classe a importer.
   * 
   * @param className_in
   */
  public void addImportedPackages(String className_in)
  {
    // Null is ignored; a duplicate name is dropped by the set.
    if (null != className_in)
    {
      if (null == _importedPackages)
      {
        _importedPackages = new HashSet();
      }
      _importedPackages.add(className_in);
    }
  }

  /**
   * Adds a getVersion method whose source is prebuilt text: ver 3 yields "public int getVersion()
   * { return 3; }". Each call adds another such method.
   */
  public void setCompilerVersion(int ver)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("public int getVersion() { return ");
    buf.append(Integer.toString(ver));
    buf.append("; }");
    JavaMethodDefinition getVersion = new JavaMethodDefinition("getVersion", buf.toString());
    addMethod(getVersion);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lanvebex.EKLEngine.javagenerator.EKLSyntaxTreeActionCaller#callAction(com.lanvebex.EKLEngine.IEKLSyntaxTreeAction)
   */
  public void callAction(IEKLSyntaxTreeAction action_in)
  {
    // Lets the visitor handle this node as a class definition.
    action_in.classDefinition(this);
  }

  public List getConstants()
  {
    // Returns null rather than an empty list when no attribute was added, so callers must check
    // for null.
    if (_constants != null)
    {
      return (Collections.unmodifiableList(_constants));
    }
    return (null);
  }
}
