/*
 * Stand-in for the phone's GL side of libGDX's AndroidGraphics (the device stand-in), a Robolectric
 * shadow: there is no EGL, so GL 2.0 is taken as present, the surface gets the GlStandIn, and the
 * pause/destroy hand-shakes that the GL thread answers on a phone are answered at once on this thread.
 */
package com.zenvotor.game.host;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@RealObject
	private AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		GL20 gl = GlStandIn.gl20();
		real.setGL20(gl);
		Gdx.gl = Gdx.gl20 = gl;
		ReflectionHelpers.setField(real, "lastFrameTime", ShadowSystem.nanoTime());
	}

	@Implementation
	protected void pause() {
		if (!(Boolean) ReflectionHelpers.getField(real, "running")) return;
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, "pause", true);
		real.onDrawFrame(null);
	}

	@Implementation
	protected void destroy() {
		ReflectionHelpers.setField(real, "running", false);
		ReflectionHelpers.setField(real, "destroy", true);
		real.onDrawFrame(null);
	}
}
