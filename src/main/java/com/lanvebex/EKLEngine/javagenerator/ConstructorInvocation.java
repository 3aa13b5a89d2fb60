/*
 * Writes a local declaration with construction, such as "java.util.ArrayList list = new
 * java.util.ArrayList()", using the mapped Java class's fully qualified name. The optional
 * initialiser is written inside the parentheses.
 */
package com.lanvebex.EKLEngine.javagenerator;

import com.lanvebex.EKLEngine.lib.Mapping;

import java.io.IOException;

public class ConstructorInvocation extends IdentifierDefinition
{
  protected Writable _initVal = null;

  public ConstructorInvocation(Mapping.MappingType javaClassInfo_in, String name_in, Writable initVal_in)
  {
    super(javaClassInfo_in, name_in);
    _initVal = initVal_in;
  }

  /**
   * This four-argument form is the one AttributeDefinition.write looks up by reflection; the int
   * value is not stored.
   */
  public ConstructorInvocation(Mapping.MappingType javaClassInfo_in, String name_in, Writable initVal_in, int i)
  {
    super(javaClassInfo_in, name_in);
    _initVal = initVal_in;
    
  }

@Override
	public void write(CodeWriter writer_in) throws IOException {
		writer_in.write(getType().mappedJavaClass.getName() +" "+getName()+ " = new "+getType().mappedJavaClass.getName()+"(");
			
		     // With no initialiser the constructor call has empty parentheses.
		     if (_initVal != null)
		      {
		            _initVal.write(writer_in);
		      }
		        writer_in.write(")");
		      
		
	}

   
}
