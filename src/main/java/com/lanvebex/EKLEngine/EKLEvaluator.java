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
	
	/**
	 * A String body is parsed as UTF-8, a stream is parsed directly, and an evaluator is used as
	 * is. Any other body type evaluates to null.
	 */
	@Override
	protected Object doEvaluate(OperationArguments args)  throws Exception  {
		Object localObject = null;
        OperationEvaluator localEvaluator = null;
        String str = args.getName();
        Object localbody = args.getBody();
        if (null == localbody) 
        {
            throw new RuntimeException("No implementation defined for [EKL - " + str + "]");
        }
        
        if ((localbody instanceof String))
        {
            if (null == _interpreter) 
            {
                throw new RuntimeException("No interpreter defined for [EKL - " + str + "]");
            }
            localEvaluator = interpretBody(new ByteArrayInputStream(((String)localbody).getBytes("UTF8")));
        }
        else if ((localbody instanceof InputStream)) 
        {
            if (null == _interpreter) 
            {
                throw new RuntimeException("No interpreter defined for [EKL - " + str + "]");
            }
            localEvaluator = interpretBody((InputStream)localbody);
        }
        else if ((localbody instanceof OperationEvaluator))
        {
            localEvaluator = (OperationEvaluator)localbody;
        }   
        if (null != localEvaluator)
            localObject = localEvaluator.evaluate(args);
        return localObject;
	}
	
	public OperationEvaluator interpretBody(final InputStream is) throws Exception
	{
        OperationEvaluator localEvaluator = null;
		// The interpreter is reset first, so variables and constants from a previous body do not
		// leak in. A null stream therefore yields null after a reset.
		_interpreter.reset();
		if (null != is) {
			// The parser is found by reflection and must expose a static parse(InputStream,
			// EKLInterpreter).
			Class<?> parserClazz = Class.forName("com.lanvebex.parser.ekl.EKLParser");
			Method parserMethod = parserClazz.getMethod("parse", new Class<?>[] { InputStream.class, EKLInterpreter.class });
			try {
				parserMethod.invoke(null,  is, _interpreter);
			}
			catch(InvocationTargetException ite) {
				// Exceptions thrown by the parser, such as parse errors, reach the caller
				// unwrapped. Errors stay wrapped.
				Throwable e = ite.getTargetException();
				if (e instanceof Exception)
					throw (Exception) e;
				throw ite;
			}
			// interpreter may load and compile
			localEvaluator = _interpreter.interpret();
		}
		return localEvaluator;
	}
	
}
