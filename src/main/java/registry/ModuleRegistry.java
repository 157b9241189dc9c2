package registry;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The modules K3UIKit registered at start, in order.
 */
public class ModuleRegistry {

    private static final Set<Class<?>> modules = new LinkedHashSet<>();

    public static void register(Class<?> module) {
        modules.add(module);
    }
}
