package com.lanvebex.EKLEngine.lib;

import com.lanvebex.EKLEngine.javagenerator.AccessModifier;
import com.lanvebex.EKLEngine.javagenerator.AttributeDefinition;
import com.lanvebex.EKLEngine.javagenerator.ClassDefinition;
import com.lanvebex.EKLEngine.javagenerator.ConstructorInvocation;
import com.lanvebex.EKLEngine.javagenerator.IdentifierDefinition;
import com.lanvebex.EKLEngine.javagenerator.MethodDefinition;
import com.lanvebex.EKLEngine.javagenerator.VariableInvocation;
import com.lanvebex.EKLEngine.loader.EKLLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public abstract class Mapping {
	
	// Defined methods or operator
	public class MappingSignature {
		final public String  fctName;
		final public String[]    argTypes; // the types defined in the EKL statement
		final public String[]    argModes;
		/**
		 * optionalRank counts from 1, so optionalRank - 1 arguments are always required.
		 */
		final public int     optionalRank; /* 0 if not defined 
											>= 1 the current rank where the optional arguments start
											eg:
												double foo(int a, int b=0, int c=1);
												==>  [int, int, int], 2, no var arg
												double foo(int a, double b, ...); 
												==>  [int, double, ...], 0, var arg 
										    */
		final public String  returnedType;
		final public java.lang.reflect.Method  mappedJavaMethod;
		final public boolean withContext;
	
		public MappingSignature(String fctName, String[] argTypes, String[] argModes, int optionalRank, String returnedType, java.lang.reflect.Method mappedJavaMethod, boolean withContext) {
			this.fctName = fctName;
			this.returnedType = returnedType;
			this.argTypes = argTypes;
			this.argModes = argModes;
			this.optionalRank = optionalRank;
			this.mappedJavaMethod = mappedJavaMethod;
			this.withContext = withContext;
		}
		
		public MappingSignature(String fctName, String[] argTypes, String[] argModes, String returnedType, java.lang.reflect.Method mappedJavaMethod, boolean withContext) {
			this(fctName, argTypes, argModes, 0, returnedType, mappedJavaMethod, withContext);
		}
		
		public Mapping getMapping() {
			return Mapping.this;
		}
		
		public MappingType getReturnType() {
			// This throws if returnedType is not a registered type.
			return findMappingType(returnedType, true);
		}
		
		public boolean isVarArgs() {
			// A non-null argTypes must hold at least one entry, or the last-index access throws.
			return argTypes != null && "...".equals(argTypes[argTypes.length - 1]);
		}
	}
	
	// Defined types
	public class MappingType {
		final public String		eklName;
		final public Map<String, MappingAttribute> attributes; // datamodel attribures
		final public String		eklFather;
		final public String[]	castableTypes;			// N-array for castableTypes, IE double castable with int
		final public Class<?>	mappedJavaClass;		// Each attribute and method definition are resolved
		// Methods accessible by method name
		final public Map<String, Set<MappingSignature> >	methods;
		final public Class<? extends ConstructorInvocation> constructorInvocation;
	
		public MappingType(String eklName, Map<String, MappingAttribute> attributes, String eklFather, String[] castableTypes, Class<?> mappedJavaClass, Map<String, Set<MappingSignature> >methods, Class<? extends ConstructorInvocation> constructorInvocation) {
			this.eklName = eklName;
			this.attributes = attributes;
			this.eklFather = eklFather;
			this.castableTypes = castableTypes;
			this.mappedJavaClass = mappedJavaClass;
			this.methods = methods;
			this.constructorInvocation = constructorInvocation;
		}

		
		// Return the type mapping where the type is defined
		public Mapping getMapping() {
			return Mapping.this;
		}
		
		// Recurcive test, check if call type is a kind of caller type
		// Example: "UndefinedType" is a kind of any "TypeX" or "TypeX" is a "UndefinedType"
		public boolean isaKindOf(MappingType what) {
	
			boolean is = false;

			// Father types are resolved as mandatory, so every eklFather in the chain must be
			// registered, and the chain must not loop or the recursion never ends.
			if (what == null) 
				is = false; // test with uninitialized type always failed
			else if (this.eklName.equals(what.eklName))
				is = true; // test with same type always true
			else if (this.eklName.equals("UndefinedType") || what.eklName.equals("UndefinedType"))
				is = true; // special case of undefined type: all undefined type types are compatible
			else if (this.eklFather == null)
				is = false; // Calling type has no father, and is not the same as testing type
			else {
				// test the father type
				is = findMappingType(this.eklFather, true).isaKindOf(what);
			}
			
			return is;
		}
	
		// Check if the call type can-be (valuated with) the testing type 
		public boolean canBeValuatedWith(MappingType withwhat) {

			boolean can = false;
			
			// find with casting
			if (this.castableTypes != null) {
				// The loop stops at the first castable type that withwhat is a kind of. Castable
				// names that are not registered are skipped.
				for (int i=0; i<this.castableTypes.length && !can; i++) {
					MappingType castable = findMappingType(this.castableTypes[i], false);
					if (castable != null)
						can = withwhat.isaKindOf(castable);
				}
			}
			
			// find with father
			if (!can) {
				// If nothing matched, the father's castable types are tried, up the whole chain. A
				// null or unregistered father ends the search with false.
				MappingType fathertype = findMappingType(this.eklFather, false);
				if (fathertype != null)
					can = fathertype.canBeValuatedWith(withwhat);
			}
			
			return can;
		}
		
		private MappingSignature findMappingMethodRec(String nameMethod, String[] argTypes) {
			
			MappingSignature ms = null;
			
			if (this.methods != null && this.methods.containsKey(nameMethod)) {
				Set<MappingSignature> signatures = this.methods.get(nameMethod);
				 // The first signature in the set's iteration order that matches is taken.
				 for (Iterator<MappingSignature> iter = signatures.iterator(); iter.hasNext() && ms == null;) {
					MappingSignature methodSignature = iter.next();
					if (methodSignature != null && MapSig_Matching == isMappingSignatureMatching(methodSignature, nameMethod, argTypes)) {
						ms = methodSignature;
					}
				}
			}
			
			if (ms == null && this.eklFather != null) {
				// The father is looked up as mandatory, so an unregistered father throws here
				// rather than ending the search.
				MappingType fathertype = findMappingType(this.eklFather, true);
				ms = fathertype.findMappingMethodRec(nameMethod, argTypes);
			}
	
			return ms;
		}

		// The correct mapping signature, in the current type or in it's father
		public Optional<MappingSignature> findMappingMethod(String nameMethod, String[] argTypes) {

			MappingSignature ms = findMappingMethodRec(nameMethod, argTypes);
				
			return (ms == null) ? Optional.empty() : Optional.of(ms);
		}
		
		public MappingType getFatherType() {
			return (this.eklFather == null) ? null : findMappingType(this.eklFather, false);
		}
		
		public MappingAttribute getAttribute(String name) {
			// The attributes map must not be null on any type reached through the chain. The
			// search ends with null at a type that has no father.
			if (this.attributes.containsKey(name))
				return this.attributes.get(name);
			else {
				MappingType fathertype = getFatherType();
				return (fathertype == null) ? null : fathertype.getAttribute(name);
			}
		}
	}
	
	// Defined types
	public class MappingAttribute {
		final public String				attributeName;
		final public String				eklName;
	
		public MappingAttribute(String attributeName, String eklName) {
			this.attributeName = attributeName;
			this.eklName = eklName;
		}	
	}
	
	public MappingType findMappingType(String name, boolean mandatory) {

		MappingType mt = null;

		// An exact key is preferred. Only then is a case-insensitive match taken, and it is the
		// first one in HashMap iteration order, so which of two names that differ only in case
		// wins is not fixed.
		if (_types.containsKey(name))
			mt = _types.get(name);
		else if (name != null){
			String upperCaseNameType = name.toUpperCase();
			for (Iterator<String> iter = _types.keySet().iterator(); iter.hasNext();) {	
				String tmpName = iter.next();
				if (tmpName.toUpperCase().compareTo(upperCaseNameType) == 0) {		
					mt = _types.get(tmpName);
					break;
				}
			}
		}
		// A null or unregistered name with mandatory set throws, for example "Unknown type
		// 'null'". Without mandatory it returns null.
		if (mt == null && mandatory)
			throw new RuntimeException("Unknown type '" + name + "'");
		
		return mt;
	}

	public class MappingConstant {
		final public String		eklKteName;
		final public MappingType	mt;
		final public String		javaAcc;
		
		public MappingConstant(String eklKteName, MappingType mt, String javaAcc) {
			this.eklKteName = eklKteName;
			this.mt = mt;
			this.javaAcc = javaAcc;
		}
	}

	protected Map<String, MappingType>				_types = new HashMap<>();
	protected Map<String, List<MappingSignature>>	_functions = new HashMap<>();
	protected Map<String, MappingConstant>			_constants = new HashMap<>();

	protected Mapping() {
	}
	
	// Initializes the loading of types and functions
	protected abstract void registerLibraries();
	// Return the current EKL loader
	public abstract EKLLoader getLoader();
	
	// Reset the mapping, after a parsing phase
	public void reset() {
	}
	
	private void registerFunctionInternal(MappingSignature sig) {

		List<MappingSignature> sigs = null;

		if (!_functions.containsKey(sig.fctName)) {
			sigs = new ArrayList<>();
			_functions.put(sig.fctName, sigs);
		}
		// Overloads under one name are appended, so the order of registration is the order of
		// matching.
		_functions.get(sig.fctName).add(sig);
	}
	
	public void registerFunctionWithContext(String name,  String[] argTypes, String[] argModes, String returnedType, java.lang.reflect.Method pmMethod) {
		registerFunctionInternal(new MappingSignature(name, argTypes, argModes, returnedType, pmMethod, true));
	}
	
	public void registerFunction(String name,  String[] argTypes, String[] argModes, String returnedType, java.lang.reflect.Method pmMethod) {
		registerFunctionInternal(new MappingSignature(name, argTypes, argModes, returnedType, pmMethod, false));
	}
	
	public void registerFunction(String name,  String[] argTypes, String[] argModes, int optional, String returnedType, java.lang.reflect.Method pmMethod) {
		registerFunctionInternal(new MappingSignature(name, argTypes, argModes, optional, returnedType, pmMethod, false));
	}

	public void registerType(String typename, Map<String, MappingAttribute> attributes, String typefather, Class<?> javaClass, Map<String, Set<MappingSignature> > methods, Class<? extends ConstructorInvocation> constructorInvocation) {
		MappingType mt = new MappingType(typename, attributes, typefather, null, javaClass, methods, constructorInvocation);
		// A type registered again under the same name replaces the earlier one.
		_types.put(typename, mt);
	}
	
	public void registerType(String typename, Map<String, MappingAttribute> attributes, String typefather, String[] castableTypes, Class<?> javaClass, Map<String, Set<MappingSignature> >methods, Class<? extends ConstructorInvocation> constructorInvocation) {
		MappingType mt = new MappingType(typename, attributes, typefather, castableTypes, javaClass, methods, constructorInvocation);
		_types.put(typename, mt);
	}

	public void registerGlobalConstant(String eklName, String typename, String javaAcc) {
		
		// The type must be registered before the constant, or this throws. A constant with the
		// same EKL name replaces the earlier one.
		MappingType mt = findMappingType(typename, true);		
		_constants.put(eklName, new MappingConstant(eklName, mt, javaAcc));
	}

	
	public MappingConstant getGlobalConstant(String eklName) {
		return _constants.get(eklName);
	}
	
	// code return by isMappingSignatureMatching
	// a non-negative value is the number of arguments checked
	// up to and including the first one whose type does not match
	public static final int MapSig_InvalidArgs    = -1;
	public static final int MapSig_NameNotMatching = -2;
	public static final int MapSig_SizeNotMatching = -3;
	public static final int MapSig_Matching        = -4;
	
	private int isMappingSignatureMatching(MappingSignature sig, String fctName, String[] argTypes) {
		
		int ret;
			
		// verify inputs args
		if (sig == null || fctName == null) {
			ret = MapSig_InvalidArgs;
		// verify the function name
		} else if (!sig.fctName.equals(fctName)) {
			ret = MapSig_NameNotMatching;
		} else {

		// verify the arguments number
			boolean sizeAccepted = false;
			int sigLength = (sig.argTypes == null) ? 0 : sig.argTypes.length;
			int argLength = (argTypes == null)     ? 0 : argTypes.length;
			boolean varArgs = sig.isVarArgs();
			
			// For a var-arg signature the last entry is "...", so sigLength - 2 indexes the
			// repeated type, which may occur zero times. Example: [int, double, ...] accepts 1 or
			// more arguments. With optional arguments, optionalRank - 1 arguments are required.
			// Example: [int, int, int] with rank 2 accepts 1 to 3.
			if ((!varArgs && sig.optionalRank == 0 && argLength == sigLength)
			||  (!varArgs && sig.optionalRank >  0 && argLength >= sig.optionalRank-1 && argLength <= sigLength)
			||  ( varArgs && sig.optionalRank == 0 && argLength >= (sigLength - 2))
			||  ( varArgs && sig.optionalRank >  0 && (argLength >= (sigLength - 2) || argLength >= (sig.optionalRank - 1)))) {
				sizeAccepted = true;
			}
			ret = (sizeAccepted) ? MapSig_InvalidArgs : MapSig_SizeNotMatching;
			
			if (sizeAccepted) {
				
				int argNum = 0; // go to return argument number				
				// Matching founded
				ret = MapSig_Matching;
			
				 // copy arg expected types
				String[] argExpectedTypes = new String[argLength];
			
				for (int j=0; j<argLength; j++) {	
					
					// Arguments at or past the "..." slot all take the type just before it.
					// Example: [int, double, ...] called with 4 arguments expects [int, double,
					// double, double].
					argExpectedTypes[j] =
							// type defined within the signature
							(j<(sigLength - 1)) ? sig.argTypes[j] :
								// optional case
								(varArgs)       ? sig.argTypes[sigLength - 2] :
									// regular case
									sig.argTypes[j];
				}

				// On a type mismatch ret is set to that index and argNum is then incremented, so
				// the final value counts the failing argument. Example: a failure on the 2nd
				// argument gives 2.
				for (argNum = 0; argNum < argLength && ret == MapSig_Matching; argNum++) {
					MappingType substitutionType = findMappingType(argTypes[argNum], true);
					MappingType expectedType = findMappingType(argExpectedTypes[argNum], true);
					if ((substitutionType != null) && (expectedType != null)) {
						ret = (substitutionType.isaKindOf(expectedType)) ? MapSig_Matching : argNum;
					} else {
						ret = argNum; // a type is null
					}
				}
				// if argumentNumberMatchingSignatur, it means ret == MapSig_Matching,
				// set ret to real argument number
				ret = (argNum == argLength && ret == MapSig_Matching) ? MapSig_Matching : argNum;
			}
		}
		return ret;
	}
	
	private Optional<MappingSignature> getMappingSignature(String fctName, String[] argTypes) {
		
		MappingSignature ret = null;
		List<MappingSignature> sigs = null;
		String eklName = null;

		if (_functions.containsKey(fctName)) {
			sigs = _functions.get(fctName);
			eklName = fctName;
		} else if (fctName != null){
			String upperCaseNameFunction = fctName.toUpperCase();
			for (Iterator<String> iter = _functions.keySet().iterator(); iter.hasNext();) {
				String tmpName = iter.next();
				if (tmpName.toUpperCase().compareTo(upperCaseNameFunction) == 0) {		
					sigs = _functions.get(tmpName);
					// The registered spelling is kept because isMappingSignatureMatching compares
					// sig.fctName exactly. Passing the caller's spelling would give
					// MapSig_NameNotMatching after a case-insensitive hit.
					eklName = tmpName;
					break;
				}
			}
		}

		if (sigs != null && eklName != null) {
			// Signatures are tried in registration order, so the first one registered that matches
			// wins over later overloads.
			for (Iterator<MappingSignature> iterSig = sigs.iterator(); iterSig.hasNext() &&  ret == null;) {
				MappingSignature methodSignature = iterSig.next();
				if (MapSig_Matching == isMappingSignatureMatching(methodSignature, eklName, argTypes)) {
					ret = methodSignature;
				}
			}
		}
		
	   return (ret == null) ? Optional.empty() : Optional.of(ret);
	}
	
	// Look for a registered function matching the name and argument types
	public Optional<MappingSignature> findMappingSignature(String fctName, String[] argTypes) {
		int argLength = (argTypes == null) ? 0 : argTypes.length;
		// A null argTypes becomes an empty array, so it is treated as a call with no arguments.
		// The lookup works on this copy, not on the caller's array.
		String[] argTypesCopy = new String[argLength];
		for (int i = 0; i < argLength; i++)
			argTypesCopy[i] = argTypes[i];
		return getMappingSignature(fctName, argTypesCopy);
	}
	
	public static Set<java.lang.reflect.Method> extractDeclaredMethods(Class<?>[] clss) { 
		
		Set<java.lang.reflect.Method> methods = new HashSet<>();
		
		if (null != clss) {
			for (int i = 0; i < clss.length; i++) {
				// Only methods declared by each class are collected, private ones included and
				// inherited ones excluded. A null array gives an empty set.
				java.lang.reflect.Method[] dclmet = clss[i].getDeclaredMethods();
				if (null != dclmet) {
					for (int j = 0; j < dclmet.length; j++)
						methods.add(dclmet[j]);
				}
			}
		}
		return methods;
	}


	///////////////////////////////////////////////////////////////////////
	// Java Generation Methods
	///////////////////////////////////////////////////////////////////////	

	// Return the class mapping definition on which we have to add
	// more specific information 
	public abstract ClassDefinition getClassDefinition();
	public abstract MethodDefinition getMethodDefinition();
	
	public abstract void setClassName(String className);
	public abstract void setVersion(int version);
	
	public void setType(String typeName, IdentifierDefinition where) {
		MappingType mappingType = findMappingType(typeName, true);
		where.setType(	mappingType);
	}
	
	public void setReturnedType(String returnedType) {
		setType(returnedType, getMethodDefinition());
	}

	public final void addArgument(String typeName, String eklName, String mode) {
		MappingType mt = findMappingType(typeName, true);
		getMethodDefinition().addArgument(mt, eklName, mode);
	}
	
	//
	// Global Constant attribute definition
	// The constant are only added to keep prevention to Unicity
	//
	protected Map<String,VariableInvocation> _local_constants = new HashMap<>();
	
	public final void addConstant(String typeName, String eklName, String javaName, String unit) {
		
		AttributeDefinition attrdef;
		VariableInvocation	variableInvoc; 

		MappingType mt = findMappingType(typeName, true);
		variableInvoc = new VariableInvocation(mt, javaName, unit);
		
		// The map keeps the Java name with its unit, as getExistingConstantInvocation compares both.
		_local_constants.put(eklName, variableInvoc);
		attrdef = new AttributeDefinition(mt, eklName, new VariableInvocation(mt, javaName, unit));
		attrdef.setAccessModifier(AccessModifier.PRIVATE_ACCESS);
		attrdef.isFinal(true);
		attrdef.isStatic(true);
		
		getClassDefinition().addAttribute(attrdef);
	}
	
	public final void addMethodConstant(String typeName, String eklName, String javaName, String unit) {
		
		AttributeDefinition attrdef;
		VariableInvocation	variableInvoc; 

		MappingType mt = findMappingType(typeName, true);
		variableInvoc = new VariableInvocation(mt, javaName, unit);
		
		_local_constants.put(eklName, variableInvoc);
		attrdef = new AttributeDefinition(mt, eklName, new VariableInvocation(mt, javaName, unit));
		// Unlike addConstant, this attribute is package access, neither static nor final, and
		// belongs to the current method.
		attrdef.setAccessModifier(AccessModifier.PACKAGE_ACCESS);
		getMethodDefinition().addAttribute(attrdef);
	}
	
	// Look for an existing VariableInvocation
	public final VariableInvocation getExistingConstantInvocation(String type, String preloadName, String unit) {
		for (Map.Entry<String, VariableInvocation> entry : this._local_constants.entrySet()) {
			VariableInvocation vi = entry.getValue();
			// The type name is compared exactly, and two null units count as equal.
			if (vi.getType().eklName.equals(type) && vi.getName().equals(preloadName) && Objects.equals(vi.getUnit(), unit)) {
				// The returned invocation uses the EKL key, so generated code refers to the
				// declared attribute instead of repeating the Java expression.
				return new VariableInvocation(vi.getType(), entry.getKey(), vi.getUnit());
			}
		}
		return null;
	}
	
	///////////////////////////////////////////////////////////////////////
	// Java Generation Properties
	///////////////////////////////////////////////////////////////////////	

	// Statement kind checked by isStatementAuthorized
	public static final int IF_stmt  = 0;

	public boolean isStatementAuthorized(int stmt) {
		// Here no statement kind is authorized, IF_stmt included.
		return false;
	}
}
