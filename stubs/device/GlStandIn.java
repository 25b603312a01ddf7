/*
 * Stand-in for the device's renderer (not rebuilt): one object that answers as GL20 and as the
 * GL10 the GL thread hands to the renderer. glCreateShader/Program and glGen* return non-zero ids,
 * glGetShaderiv/glGetProgramiv write 1, frame buffers are complete, strings are "", the rest does nothing.
 */
package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn {
    private static final AtomicInteger IDS = new AtomicInteger(1);

    private GlStandIn() { }

    public static Object create() {
        return Proxy.newProxyInstance(GlStandIn.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
            (proxy, method, args) -> {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("toString")) return "GlStandIn";
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer)
                    ((IntBuffer) args[2]).put(0, 1);
                if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer ids = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, IDS.getAndIncrement());
                }
                if (type == String.class) return "";
                if (type == boolean.class) return false;
                if (type == float.class) return 0f;
                if (type == long.class) return 0L;
                if (type == int.class) {
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    if (name.startsWith("glCreate") || name.startsWith("glGen")) return IDS.getAndIncrement();
                    return 0;
                }
                return null;
            });
    }
}
