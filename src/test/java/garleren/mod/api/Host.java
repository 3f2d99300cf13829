package garleren.mod.api;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.jupiter.api.function.Executable;

/** Test helpers: a host or provider of an interface, and a check that calls are refused. */
final class Host {
    /** Runs the interface's defaults and records the last argument of every other call. */
    static <T> T of(Class<T> type, List<Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
                    calls.add(args == null ? method.getName() : args[args.length - 1]);
                    return null;
                }));
    }

    static void refused(Executable... calls) {
        for (int i = 0; i < calls.length; i++)
            assertThrows(IllegalArgumentException.class, calls[i], "case " + i);
    }
}
