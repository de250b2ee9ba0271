package standin;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * GPU stand-in for running the game under Robolectric, which has no GL: shaders compile and link, programs
 * have no active uniforms or attributes, glCreate and glGen hand out new handles, framebuffers are complete,
 * strings are non-null. Nothing is drawn.
 */
public class Gpu implements InvocationHandler {
    private final AtomicInteger handles = new AtomicInteger();

    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[]{GL20.class}, new Gpu());
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[]{GL10.class}, new Gpu());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("glGetString")) return "OpenGL ES 2.0 stand-in";
        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
        // Unlike a real GL, void glGen calls fill the whole remaining buffer, not the count
        // passed, from a counter that each proxy keeps separately.
        if (name.startsWith("glCreate") || name.startsWith("glGen")) {
            if (type == int.class) return handles.incrementAndGet();
            if (args[args.length - 1] instanceof IntBuffer) {
                IntBuffer buffer = (IntBuffer) args[args.length - 1];
                while (buffer.hasRemaining()) buffer.put(handles.incrementAndGet());
            }
        }
        // Every such query answers 1 except active uniforms and attributes, which give 0; a real
        // GL reports the actual status and counts.
        if (name.startsWith("glGet") && name.endsWith("iv") && args[args.length - 1] instanceof IntBuffer) {
            int pname = (Integer) args[args.length - 2];
            boolean active = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
            ((IntBuffer) args[args.length - 1]).put(0, active ? 0 : 1);
        }
        if (type == String.class) return "";
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }
}
