package initializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each module once per process, through its no-argument constructor.
 */
public class ModuleInitializer {

    private static final Map<Class<?>, Object> modules = new HashMap<>();

    public static void initialize(Class<?> module) {
        if (modules.containsKey(module)) {
            return;
        }
        try {
            modules.put(module, module.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create module " + module.getName(), e);
        }
    }
}
