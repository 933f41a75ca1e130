package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Renderer stand-in, on the test class path ahead of Android's own: there is no EGL driver here,
 * so getEGL() answers every call with success and offers one config.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                }
                if (method.getReturnType() == boolean.class) {
                    return true;
                }
                return method.getReturnType() == int.class ? EGL10.EGL_SUCCESS : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
