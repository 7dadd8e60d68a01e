/*
 * A MethodInvocationRequest with a null target, which Method.invoke ignores for static methods.
 */
package com.garrelio.util.invoker;

import java.lang.reflect.Method;

/**
 * Calls a static method.
 */
public class StaticMethodInvocationRequest extends MethodInvocationRequest {

	public StaticMethodInvocationRequest(Method method, Object[] params) {
		super(null, method, params);
	}
}
