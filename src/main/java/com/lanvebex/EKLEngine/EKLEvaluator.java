/*
 * Evaluates an EKL operation whose body may be source text, an input stream or a ready
 * OperationEvaluator. Text and streams go through a parser class loaded by reflection, which
 * drives the interpreter's callbacks; interpret then yields the evaluator, which is run with the
 * same arguments.
 */
package com.lanvebex.EKLEngine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EKLEvaluator extends OperationTracker
{
	private EKLInterpreter _interpreter = null;

	public EKLEvaluator() {
		super();
	}
	
	public EKLEvaluator(final EKLInterpreter interpreter) {
		super();
		_interpreter = interpreter;
	}
	
	@Override
	protected Object doEvaluate(OperationArguments args)  throws Exception  {
		Object result = null;
        OperationEvaluator evaluator = null;
        String name = args.getName();
        Object body = args.getBody();
        if (null == body) 
        {
            throw new RuntimeException("No implementation defined for [EKL - " + name + "]");
        }
        
        if (body instanceof String)
        {
            if (null == _interpreter) 
            {
                throw new RuntimeException("No interpreter defined for [EKL - " + name + "]");
            }
            // Text bodies are encoded as UTF-8 and parsed from a byte stream, the same way as
            // InputStream bodies.
            evaluator = interpretBody(new ByteArrayInputStream(((String)body).getBytes("UTF8")));
        }
        else if (body instanceof InputStream) 
        {
            if (null == _interpreter) 
            {
                throw new RuntimeException("No interpreter defined for [EKL - " + name + "]");
            }
            evaluator = interpretBody((InputStream)body);
        }
        else if (body instanceof OperationEvaluator)
        {
            evaluator = (OperationEvaluator)body;
        }   
        // Any other body type, or an interpreter that yields no evaluator, gives a null result.
        if (null != evaluator)
            result = evaluator.evaluate(args);
        return result;
	}
	
	public OperationEvaluator interpretBody(final InputStream is) throws Exception
	{
        OperationEvaluator evaluator = null;
		// Clears the interpreter's state from the previous rule before parsing.
		_interpreter.reset();
		if (null != is) {
			// The parser is found by name at run time, and parse is static, hence the null target
			// in invoke.
			Class<?> parserClazz = Class.forName("com.lanvebex.parser.ekl.EKLParser");
			Method parserMethod = parserClazz.getMethod("parse", new Class<?>[] { InputStream.class, EKLInterpreter.class });
			try {
				parserMethod.invoke(null,  is, _interpreter);
			}
			catch(InvocationTargetException ite) {
				// Unwraps the reflective wrapper so callers see the parser's own exception; a
				// thrown Error stays wrapped.
				Throwable e = ite.getTargetException();
				if (e instanceof Exception)
					throw (Exception) e;
				throw ite;
			}
			// interpreter may load and compile
			evaluator = _interpreter.interpret();
		}
		return evaluator;
	}
	
}
