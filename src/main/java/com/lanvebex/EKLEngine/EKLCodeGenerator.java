/*
 * Turns EKL rule parser callbacks into a generated Java class and compiles it into an
 * OperationEvaluator. The parser reports arguments, locals, literals, attribute paths, function
 * and method calls, assignments, IF and blocks. Each callback checks names and types against the
 * Mapping and returns javagenerator nodes, and declarations and statements are appended to the
 * Mapping's method definition. The _variables table is shared by every callback to resolve names
 * and reject duplicates, and reset clears it together with the Mapping and the constant counter
 * before a new rule. interpret comes last: it first tries to load a compiled class by name and
 * only on failure writes the class source and compiles it.
 */
package com.lanvebex.EKLEngine;

import com.lanvebex.EKLEngine.javagenerator.AttributeInvocation;
import com.lanvebex.EKLEngine.javagenerator.BlockDefinition;
import com.lanvebex.EKLEngine.javagenerator.CastInvocation;
import com.lanvebex.EKLEngine.javagenerator.ClassDefinition;
import com.lanvebex.EKLEngine.javagenerator.CodeWriter;
import com.lanvebex.EKLEngine.javagenerator.ExpressionInvocation;
import com.lanvebex.EKLEngine.javagenerator.FunctionInvocation;
import com.lanvebex.EKLEngine.javagenerator.GlobalConstantInvocation;
import com.lanvebex.EKLEngine.javagenerator.IdentifierDefinition;
import com.lanvebex.EKLEngine.javagenerator.IfThenElseInvocation;
import com.lanvebex.EKLEngine.javagenerator.JavaMethodInvocation;
import com.lanvebex.EKLEngine.javagenerator.LoopInvocation;
import com.lanvebex.EKLEngine.javagenerator.MethodDefinition;
import com.lanvebex.EKLEngine.javagenerator.MethodInvocation;
import com.lanvebex.EKLEngine.javagenerator.VariableDefinition;
import com.lanvebex.EKLEngine.javagenerator.VariableInvocation;
import com.lanvebex.EKLEngine.javagenerator.Writable;
import com.lanvebex.EKLEngine.lib.Mapping;
import com.lanvebex.EKLEngine.lib.Mapping.MappingAttribute;
import com.lanvebex.EKLEngine.lib.Mapping.MappingSignature;
import com.lanvebex.EKLEngine.lib.Mapping.MappingType;
import com.lanvebex.EKLEngine.lib.core.AttributeMode;
import com.lanvebex.EKLEngine.lib.core.interfaces.ISetter;
import com.lanvebex.EKLEngine.loader.EKLLoader;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class EKLCodeGenerator implements EKLInterpreter
{
	
	public static final int _COMPILER_VERSION_ = 14;
	
	/**
	 * MessageFormat patterns passed to generateParseExceptionWithFormat; {n} takes the n-th
	 * argument, and a doubled quote prints one quote because a lone quote would start a quoted
	 * section.
	 */
	protected          String MSG_CHECK_BOOLEAN_EXPR                  = "{0} needs a boolean expression";
	protected          String MSG_UNKNOWN_CONSTANT =                    "Unable to get EKL {0} constant";
	protected          String MSG_ALREADY_EXISTING_VARIABLE           = "Local variable {0} defined twice";
	protected          String MSG_UNKNOWN_TYPE                        = "Unknown type ''{0}''";
	protected          String MSG_UNKNOWN_VARIABLE                    = "Unknown variable {0}";
	protected          String MSG_UNKNOWN_FUNCTION                    = "No matching function for ''{0}{1}''";
	protected          String MSG_UNKNOWN_ATTRIBUTE                   ="Unknown attribute ''{0}.{1}''";
	protected          String MSG_UNKNOWN_METHOD                      = "No matching method for ''{0}{1}''";  
	protected          String MSG_FORBIDDEN_UNITS                     = "Units not authorized"; 
	protected          String MSG_FORBIDDEN_STMT                      = "{0} is not authorized";
	protected          String MSG_NO_SETTER                           = "No ''{0}.{1}'' found";

	/**
	 * These four are read from the mapping in the constructor, and reset re-reads them after
	 * _mapping.reset() so they follow whatever the mapping holds then.
	 */
	private            Mapping         _mapping         = null;
	private            EKLLoader       _eklLoader       = null;
	private            ClassDefinition _classDefinition = null;
	private            MethodDefinition _methodDefinition = null;
	
	/**
	 * EKL type name and access mode of a name known at compile time; the mode decides whether
	 * makeExpressionAffectation lets the name be assigned.
	 */
	public static class VarNameTypeMode {
		public VarNameTypeMode(String eklType, AttributeMode mode) {
			this.eklType = eklType;
			this.mode = mode;
		}
		public final String eklType;
		public final  AttributeMode mode;
	}
	
	// generator front interface : compile time variable name -> VarNameTypeMode
	//                             dynamic or constants
	protected Map<String, VarNameTypeMode>  _variables = new HashMap<String, VarNameTypeMode>();
	
	/**
	 * Appended to every generated constant name so that literals which sanitize to the same text
	 * still get distinct names, e.g. "a b" and "a?b" both give a_b but differ by index.
	 */
	private int _constant_index;
	
	public EKLCodeGenerator(final Mapping mapping) {
		_mapping = mapping;
		_eklLoader = _mapping.getLoader();
		_classDefinition = _mapping.getClassDefinition();
		_methodDefinition = _mapping.getMethodDefinition();
		_constant_index = 0;
		// loopIndex is static and so shared by every generator instance; it is zeroed here and in
		// reset so numbering restarts for each rule.
		LoopInvocation.loopIndex = 0;
	}
	
	@Override
	public Mapping getMapping() {
		return _mapping;
	}

	@Override
	public void reset() {
		_variables.clear();
		_mapping.reset();
		_eklLoader = _mapping.getLoader();
		_classDefinition = _mapping.getClassDefinition();
		_methodDefinition = _mapping.getMethodDefinition();
		_constant_index = 0;
		LoopInvocation.loopIndex = 0;
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public OperationEvaluator interpret() throws Exception {
		OperationEvaluator evaluator = null;
		// create a java class ONLY if a type and a creator class are defined
		if (null != _classDefinition && null != _eklLoader)
		{
			// Loading by class name first reuses an already compiled rule; any exception, not only
			// a missing class, falls through to generating and compiling the source.
			try {
				evaluator = _eklLoader.createEvaluator(_classDefinition.getClassName());				
			}
			catch (Exception e) {
				// not loadable yet: generate the source and compile it
				StringWriter sw = new StringWriter();
				// The whole class is written as Java source into the StringWriter, and that text
				// is handed to the two-argument createEvaluator.
				_classDefinition.write(new CodeWriter(sw));
				sw.close();
				
				evaluator = _eklLoader.createEvaluator(_classDefinition.getClassName(), sw.toString());
			}
		}
		return evaluator;
	}

	@Override
	public void setReturnedType(String name) {
		_mapping.setReturnedType(name);
	}

	@Override
	public void addArgument(String type, String name,  String modeName) {
		_mapping.addArgument(type, name, modeName);
		// Arguments also go into _variables, so makeExpressionVariable2 can resolve them and
		// assignments check them against the mode parsed from modeName.
		_variables.put(name, new VarNameTypeMode(type,  AttributeMode.getMode(modeName)));
	}
	
	protected VariableInvocation declareConstant(final String eklTypeName, final String expression) {
		 return declareConstant(eklTypeName, expression, null);
	}
	
	/**
	 * Reuses the invocation the mapping already holds for the same type, text and unit. Otherwise
	 * it builds a fresh name, registers it as read-only IN and adds it to the mapping as a
	 * constant. A VariableInvocation is returned either way.
	 */
	protected VariableInvocation declareConstant(final String eklTypeName, final String expression, final String unit) {
		VariableInvocation v = _mapping.getExistingConstantInvocation(eklTypeName, expression, unit);
		if (null == v) {
			final MappingType type = _mapping.findMappingType(eklTypeName, true);
			final String name = computeConstantName(type.eklName, expression);
			if (!_variables.containsKey(name)) {
				_variables.put(name, new VarNameTypeMode(type.eklName, AttributeMode.IN));
				_mapping.addConstant(type.eklName, name, expression, unit);
			}
			v = new VariableInvocation(type, name, unit);
		}
		return v;
	}
	
	/**
	 * Same steps as declareConstant, but the constant is registered with addMethodConstant instead
	 * of addConstant.
	 */
	protected VariableInvocation declareMethodConstant(final String eklTypeName, final String expression, final String unit) {
		VariableInvocation v = _mapping.getExistingConstantInvocation(eklTypeName, expression, unit);
		if (null == v) {
			final MappingType type = _mapping.findMappingType(eklTypeName, true);
			final String name = computeConstantName(type.eklName, expression);
			if (!_variables.containsKey(name)) {
				_variables.put(name, new VarNameTypeMode(type.eklName, AttributeMode.IN));
				_mapping.addMethodConstant(type.eklName, name, expression, unit);
			}
			v = new VariableInvocation(type, name, unit);
		}
		return v;
	}

	@Override
	public void addLocalVariable(final String eklTypeName, final String name, final ExpressionInvocation initExpr) {
		// Arguments, locals and constants share one namespace, so a local cannot reuse an
		// argument's name.
		if (_variables.containsKey(name))
			throw generateParseExceptionWithFormat(MSG_ALREADY_EXISTING_VARIABLE, name);
		
		// With false the lookup yields null for an unknown type, which is reported here as a parse
		// error; the other lookups in this class pass true.
		final MappingType type = _mapping.findMappingType(eklTypeName, false);
		if (null == type)
			throw generateParseExceptionWithFormat(MSG_UNKNOWN_TYPE, eklTypeName);
			
		final VariableDefinition var = new VariableDefinition(type, name, initExpr);
		// Locals are registered IN_OUT so later assignments to them pass checkWriteAccess.
		_variables.put(name, new VarNameTypeMode(eklTypeName,  AttributeMode.IN_OUT));
		_methodDefinition.addInstruction(var);
	}
	
	/**
	 * Builds "_" + upper-case type + "_" + index + "_" + sanitized text. For example, type Real,
	 * text "-1.5" and index 3 trace to "_REAL_3_minus_1_dot_5". Each call consumes one index.
	 */
	protected String computeConstantName(final String eklTypeName, final String name) {
		final StringBuffer sb = new StringBuffer("_");
		sb.append(eklTypeName.toUpperCase());
		sb.append('_');
		sb.append(_constant_index);
		_constant_index++;
		sb.append('_');
		
		final int len = name.length();
		// The length is checked before each character, so long literals are cut off; one appended
		// word can still push the name a few characters past 32.
		for (int i = 0; i < len && sb.length() < 32; i++) {
			char car = name.charAt(i);
			// ASCII letters and digits are copied as they are.
			if ('a' <= car && car <= 'z' || 'A' <= car && car <= 'Z' || '0' <= car && car <= '9') {
				sb.append(car);
			}
			else
				if ('.' == car) {
					// Operator characters are spelled as words separated by underscores, with no
					// leading underscore at the first character and no trailing one at the last.
					sb.append((i == 0 ? "" : "_")+ "dot" + (i == len - 1 ? "" : "_"));
				}
				else
					if ('-' == car) {
						sb.append((i == 0 ? "" : "_")+ "minus" + (i == len - 1 ? "" : "_"));
					}
					else
						if ('+' == car) {
							sb.append((i == 0 ? "" : "_")+ "plus" + (i == len - 1 ? "" : "_"));
						}
						else
							if ('*' == car) {
								sb.append((i == 0 ? "" : "_")+ "times" + (i == len - 1 ? "" : "_"));
							}
							else
								if ('/' == car) {
									sb.append((i == 0 ? "" : "_")+ "div" + (i == len - 1 ? "" : "_"));
								}
								else {
									// Any other character, such as a space or a quote, becomes a
									// single underscore.
									sb.append('_');
								}
		}
	
		return sb.toString();	
	}
	
	
	// get the current line, debug purpose
	private EKLParserAbstract _ekl_parser;
	@Override
	public void setEKLParser(EKLParserAbstract parser) {
		_ekl_parser = parser;
	}
	
	/**
	 * Returns -1 when no parser has been set, and the same holds for the column.
	 */
	protected int getCurrentLine() {
		if (null != _ekl_parser)
			return _ekl_parser.getCurrentLine();
		return -1;
	}
	
	protected int getCurrentColumn() {
		if (null != _ekl_parser)
			return _ekl_parser.getCurrentColumn();
		return -1;
	}
	
	@Override
	public boolean withSourceLineNumber() {
		return false;
	}
	
	@Override
	public void checkBooleanExpression(final ExpressionInvocation e, final String instruction )
	{
		// isaKindOf accepts Boolean and any type the mapping treats as a kind of it.
		final MappingType boolType = _mapping.findMappingType("Boolean", true);
		final MappingType exprType = e.getType();
		if (!exprType.isaKindOf(boolType))
			throw generateParseExceptionWithFormat(MSG_CHECK_BOOLEAN_EXPR, instruction);
	}
	
	/**
	 * Builds the exception but does not throw it; every caller in this class throws the returned
	 * value.
	 */
	public EKLParseException generateParseExceptionWithFormat(String fmt, Object ...args)
	{
		final String msg =  MessageFormat.format(fmt, args);
		return new EKLParseException(msg, true, getCurrentLine(), getCurrentColumn());
	}
	
	@Override
	public ExpressionInvocation makeExpressionMethod(ExpressionInvocation receiver, String name, ExpressionInvocation argument) {
		final List<ExpressionInvocation> exps = new ArrayList<ExpressionInvocation>();
		exps.add(argument);
		return makeExpressionMethod(receiver, makeExpressionMethod(name, exps));
	}
	
	@Override
	public ExpressionInvocation makeExpressionMethod(final ExpressionInvocation receiver, final ExpressionInvocation invocationMethod) 
	{
		// The cast holds only for nodes built by makeExpressionMethod(String, List).
		final MethodInvocation method = (MethodInvocation) invocationMethod;

		final List<IdentifierDefinition> parameters = method.getParameters();
		final int parametersCount = parameters == null ? 0 : parameters.size();

		// Compute the full method signature: receiver type followed by parameter types
		String[] arguments = new String[parametersCount + 1];
		// Slot 0 holds the receiver type and is dropped from the error text. For example, receiver
		// Length with one Real parameter is looked up as [Length, Real], and a miss reports
		// 'Length.name(Real)'.
		arguments[0] = receiver.getType().eklName;
		for (int i = 0; i < parametersCount; i++) {
			IdentifierDefinition param = parameters.get(i);
			arguments[i + 1] = param.getType().eklName;
		}

		// Find the methods
		final MappingType receiverType = receiver.getType();
		final Optional<MappingSignature> sig = receiverType.findMappingMethod(method.getName(), arguments);
		if (!sig.isPresent())
			throw generateParseExceptionWithFormat(MSG_UNKNOWN_METHOD, receiverType.eklName+"."+method.getName(),  Arrays.asList(arguments).stream().skip(1).collect(Collectors.joining(", ", "(" , ")")));

		MappingSignature msig = sig.get();
		method.setSignature(msig);
	
		// Retrieve its return type (like for a variable)
		_mapping.setType(msig.returnedType, method);
		
		// The receiver node itself is returned with the method attached, so chained calls build up
		// on the same object rather than on a new node.
		receiver.applyMethod(method);
		return receiver;
	}
	
	@Override
	public ExpressionInvocation makeExpressionMethod(String name, List args)
	{
		// The receiver is left null and parameter types are not checked here; both are settled
		// when makeExpressionMethod(receiver, method) resolves the signature.
		final MethodInvocation method = new MethodInvocation(null, name);
		
		int count = args.size();
		for(int i = 0; i < count; ++i)
			method.addParameter((IdentifierDefinition)args.get(i));
		
		return method;
	}
	
	@Override
	public ExpressionInvocation makeExpressionUnaryFunction(String name, ExpressionInvocation argument) {
		final List<ExpressionInvocation> exps = new ArrayList<ExpressionInvocation>();
		exps.add(argument);
		return makeExpressionFunction(name, exps);
	}
	
	@Override
	public ExpressionInvocation makeExpressionBinaryFunction(ExpressionInvocation left, String name,  ExpressionInvocation right) {
		final List<ExpressionInvocation> exps = new ArrayList<ExpressionInvocation>();
		exps.add(left);
		exps.add(right);
		return makeExpressionFunction(name, exps);
	}
	
	@Override
	public ExpressionInvocation makeExpressionFunction(String name, List args) {
		final int count = args.size();
		final String arguments[] = new String[count];
		for(int i = 0; i < count; ++i)
			arguments[i] = ((IdentifierDefinition)args.get(i)).getType().eklName;

		final Optional<MappingSignature> sig = _mapping.findMappingSignature(name, arguments);
		if (!sig.isPresent())
			throw generateParseExceptionWithFormat(MSG_UNKNOWN_FUNCTION, name, Arrays.asList(arguments).stream().collect(Collectors.joining(", ", "(" , ")")));
		
		final FunctionInvocation match = new FunctionInvocation(sig.get());
		for(int i = 0; i < count; ++i)
			match.addParameter((IdentifierDefinition)args.get(i));
		
		return match;	
	}
	
	@Override
	public ExpressionInvocation makeExpressionVariable2(final String name) {
		// Only names in _variables resolve: arguments, locals and generated constants.
		if (!_variables.containsKey(name))
			throw generateParseExceptionWithFormat(MSG_UNKNOWN_VARIABLE, name);

		final String eklType = _variables.get(name).eklType;
		return new VariableInvocation(_mapping.findMappingType(eklType, true), name);
	}
	
	@Override
	public ExpressionInvocation makeExpressionAttribute(final ExpressionInvocation exp, final String attr) {
		final List<Object> attrs = new ArrayList<Object>();
		attrs.add(exp);		
		attrs.add(attr);		
		return makeExpressionAttribute(attrs);
	}
	
	@Override
	public ExpressionInvocation makeExpressionAttribute(final List  tokens) {
		ExpressionInvocation exp = null;
		
		int count = tokens.size();
		for(int i = 0; i < count; ++i) {
			final Object token = tokens.get(i);
			if (token instanceof String) {
				if (i == 0)
					exp = makeExpressionVariable2((String)token);
				else { // then exp is set
					final MappingType type =  exp.getType();
					final MappingAttribute  mappingAttr = type.getAttribute((String)token);
					if (null == mappingAttr)
						throw generateParseExceptionWithFormat(MSG_UNKNOWN_ATTRIBUTE, type.eklName, (String)token);
					exp = new AttributeInvocation(exp, (String)token);
					_mapping.setType(mappingAttr.eklName, exp);
				}
			}
			else 
				if (token instanceof ExpressionInvocation && i == 0) {
					exp = (ExpressionInvocation)token;
				}
				else
					System.out.println("<<< BUG makeExpressionAttribute >>>");
		}
			
		return exp;
	}
	
	@Override
	public ExpressionInvocation  makeExpressionConstantString2(String string) {
		// replace the line breaks (\r\n, \n or \r) with escaped \n sequences
		return declareConstant("String", string.replaceAll("\r\n|\r|\n", "\\\\n"));
	}
	
	@Override
	public ExpressionInvocation makeExpressionConstantDouble2(final String d) {
		return declareConstant("Real", d);
	}
	
	@Override
	public ExpressionInvocation makeExpressionConstantDouble2(final String d, final String unit) {
		// Literals with units are always rejected, real or integer.
		throw generateParseExceptionWithFormat(MSG_FORBIDDEN_UNITS);
	}
	
	@Override
	public ExpressionInvocation makeExpressionConstantInteger2(final String i) {
		return declareConstant("Integer", i);
	}
	
	@Override
	public ExpressionInvocation makeExpressionConstantInteger2(final String i, final String unit) {
		throw generateParseExceptionWithFormat(MSG_FORBIDDEN_UNITS);
	}
	
	@Override
	public ExpressionInvocation makeExpressionConstantBoolean2(final String b) {
		return declareConstant("Boolean", b);
	}

	/**
	 * Statement node that declares a Java local of the constant's mapped Java class and
	 * initializes it from the global constant.
	 */
	public static class ConstantDefinition extends ExpressionInvocation
	{
		Mapping.MappingConstant   _kCte;
		
		public ConstantDefinition(final Mapping.MappingConstant kCte, final String constantName) {
			super(kCte.mt, constantName);
			_kCte = kCte;
		}
		
		@Override
		protected void writeExpressionName(final CodeWriter os) throws IOException {
			// Writes "<JavaClass> <name> = " and lets GlobalConstantInvocation write the
			// initializer.
			os.write(_kCte.mt.mappedJavaClass.getName() + " " + getName() + " = ");
			(new GlobalConstantInvocation(_kCte)).write(os);
		}
		
		public Mapping.MappingConstant getConstante() {
			return _kCte;
		}
		
		@Override
		protected void callActionName(IEKLSyntaxTreeAction visitor) {
			visitor.constantDefinition(this);
		}
	}
	
	/**
	 * Declares the local once per name; later uses of the same name only reference it. An
	 * exception inside the try is reported as an unknown constant.
	 */
	protected void addLocalConstant(final String eklTypeName, final String constantName,  final Mapping.MappingConstant kCte)
	{
		if (!_variables.containsKey(constantName))
		{
			try 
			{
				final ConstantDefinition localCte= new ConstantDefinition(kCte, constantName);
				_variables.put(constantName, new VarNameTypeMode(kCte.mt.eklName, AttributeMode.IN));
	        	_methodDefinition.addInstruction(localCte);
			}
			catch (Exception e) {
				throw generateParseExceptionWithFormat(MSG_UNKNOWN_CONSTANT, eklTypeName);
			}
		}
	}
	
	@Override
	public ExpressionInvocation  makeExpressionConstantNull()
	{
		final Mapping.MappingConstant kCte = _mapping.getGlobalConstant("NULL");
		// A fixed name makes every NULL in a rule share one local declaration.
		final String cte_name = "_OBJECTTYPE_CONSTANT_NULL_";
		addLocalConstant("NULL",  cte_name,  kCte);
		return new VariableInvocation(kCte.mt, cte_name);
	}
	
	@Override
	public ExpressionInvocation  makeExpressionCast(String type, ExpressionInvocation expr) 
	{
		// CAST is always rejected here, while makeExpressionSet still builds a CastInvocation for
		// its own syntax.
		throw generateParseExceptionWithFormat(MSG_FORBIDDEN_STMT, "CAST");
	}
	
	@Override
	public ExpressionInvocation  makeExpressionSet(final String castType, ExpressionInvocation expr) 
	{
		return new CastInvocation(_mapping.findMappingType(castType, true), expr);
	}
	
	@Override
	public ExpressionInvocation makeExpressionAffectation(final ExpressionInvocation variable, final ExpressionInvocation value)
	{
		// A variable itself (not an attribute of it nor a method's result) must allow writes.
		final VarNameTypeMode known = _variables.get(variable.getName());
		// The mode check applies only to a bare known variable; assignments through an attribute
		// or a method result skip it. The message from checkWriteAccess is then used as the format
		// pattern.
		if (variable instanceof VariableInvocation && null == variable.getMethodToApply() && null != known) {
			try {
				known.mode.checkWriteAccess();
			}
			catch (RuntimeException e) {
				throw generateParseExceptionWithFormat(e.getMessage());
			}
		}
		Method method = null;
        try 
        {
            // The assignment is emitted as a call to ISetter's SET_VALUE method taking one Object,
            // with the value as its argument, applied to the target node.
            method = ISetter.class.getMethod(ISetter.SET_VALUE, new Class[] { Object.class });
        }
        catch (Exception e) 
        {
        	throw generateParseExceptionWithFormat(MSG_NO_SETTER, ISetter.class.getName(), ISetter.SET_VALUE);
        }
        
        final JavaMethodInvocation parameter = new JavaMethodInvocation(method);
        parameter.addParameter(value);
        variable.applyMethod(parameter);
		return variable;
	}

	@Override
	public Writable makeIfExpression(Writable cond_expr, Writable then_instr, Writable else_instr)
	{
		// IF is accepted only when the mapping authorizes IF_stmt.
		if (!_mapping.isStatementAuthorized(Mapping.IF_stmt))
			throw generateParseExceptionWithFormat(MSG_FORBIDDEN_STMT, "IF");
		final IfThenElseInvocation instr = new IfThenElseInvocation();
		instr.setConditions((ExpressionInvocation)cond_expr);
		instr.addInstruction(then_instr);
		if (null != else_instr)
		{
			// switchToElseBlock must run before addInstruction so the else instruction lands in
			// the else branch; without an else part only the then block is filled.
			instr.switchToElseBlock();
			instr.addInstruction(else_instr);
		}
		 
		return  instr;
	}
	
	@Override
	public Writable makeForInInstruction(String eklTypeName, Writable list, Writable body) {
		throw generateParseExceptionWithFormat(MSG_FORBIDDEN_STMT, "FOR");
	}
		
	@Override
	public Writable makeForWhileInstruction(String javaTypeName, Writable exp, Writable body) {
		throw generateParseExceptionWithFormat(MSG_FORBIDDEN_STMT, "WHILE");
	}

	@Override
	public Writable makeBlock(final List instructions) {
		// Instructions keep the order the parser gave them.
		final BlockDefinition definition = new BlockDefinition();
		int count = instructions.size();
		for(int i = 0; i < count; ++i)
        	definition.addInstruction((Writable) instructions.get(i));
		return definition;
	}

	@Override
	public void setRuleName(String ruleName) {
		_mapping.setClassName(ruleName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setRuleStatements(String retType, List code) {
		// append the rule statements to the method body
		int count = code.size();
		for(int i = 0; i < count; ++i) {
			final Writable writable = (Writable) code.get(i);
	        _methodDefinition.addInstruction(writable);
		}
	}
	
}
