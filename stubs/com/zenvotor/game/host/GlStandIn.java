/*
 * Stand-in for the phone's GPU (OpenGL ES 2.0 and the GL10 handle of GLSurfaceView), used by the
 * device stand-in under Robolectric. A java.lang.reflect.Proxy that draws nothing and answers what
 * libGDX asks: shaders compile and link, sizes are 4096, the version is "2.0", names are fresh numbers.
 */
package com.zenvotor.game.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

public final class GlStandIn implements InvocationHandler {

	private int next = 1;

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, new GlStandIn());
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new GlStandIn());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			IntBuffer out = (IntBuffer) args[2];
			out.put(out.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
		} else if (name.equals("glGetIntegerv")) {
			IntBuffer out = (IntBuffer) args[1];
			out.put(out.position(), 4096);
		} else if (name.equals("glGetError")) {
			return GL20.GL_NO_ERROR;
		} else if (name.equals("glCheckFramebufferStatus")) {
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		} else if (name.equals("equals")) {
			return proxy == args[0];
		} else if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		} else if (type == String.class) {
			return name.equals("glGetString") ? "2.0" : "";
		} else if (type == int.class) {
			return next++;
		} else if (type == boolean.class) {
			return false;
		} else if (type == float.class) {
			return 0f;
		}
		return null;
	}
}
