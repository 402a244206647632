/*
 * Stand-in wiring for the remote services (reached over RPC in production, not available here).
 * Builds a bean of the service interface that forwards each call to the in-memory stand-in object's
 * public method of the same name and parameter types; a method the stand-in lacks (one no caller uses)
 * throws UnsupportedOperationException.
 */
package stub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.FactoryBean;

public class StandIn implements FactoryBean<Object> {

	private Class<?> serviceInterface;

	private Object target;

	public void setServiceInterface(Class<?> serviceInterface) {
		this.serviceInterface = serviceInterface;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	@Override
	public Object getObject() {
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (m.getDeclaringClass() != Object.class && java.lang.reflect.Modifier.isPublic(m.getModifiers()) && find(serviceInterface, m) == null) {
				throw new IllegalStateException(m + " is not a method of " + serviceInterface.getName());
			}
		}
		return Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[] { serviceInterface }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.invoke(target, args);
			}
			Method impl = find(target.getClass(), method);
			if (impl == null) {
				throw new UnsupportedOperationException(serviceInterface.getSimpleName() + "." + method.getName() + " is not served by the stand-in");
			}
			try {
				return impl.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	private static Method find(Class<?> type, Method m) {
		try {
			return type.getMethod(m.getName(), m.getParameterTypes());
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	@Override
	public Class<?> getObjectType() {
		return serviceInterface;
	}
}
