/*
 * Wraps a reflective method call as an InvokeRequest for an InvokerThread; the method's return
 * value becomes the result, and what it throws is unwrapped by perform.
 */
package com.garrelio.util.invoker;

import java.lang.reflect.Method;

/**
 * Calls a method on a target object.
 */
public class MethodInvocationRequest extends InvokeRequest {

	private final Object target;
	private final Method method;
	private final Object[] params;

	public MethodInvocationRequest(Object target, Method method, Object[] params) {
		this.target = target;
		this.method = method;
		this.params = params;
	}

	protected Object invoke() throws Exception {
		return method.invoke(target, params);
	}
}
