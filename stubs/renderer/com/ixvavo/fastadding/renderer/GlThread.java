package com.ixvavo.fastadding.renderer;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer stand-in for Android's GL thread, which does not run under Robolectric: it creates the
 * game view's surface (which runs the game's create()) and draws its frames when asked.
 */
public class GlThread {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public static void createSurface(AndroidApplication application) {
        AndroidGraphics graphics = (AndroidGraphics) application.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
    }

    public static void drawFrame(AndroidApplication application) {
        ((AndroidGraphics) application.getGraphics()).onDrawFrame(GL);
    }
}
