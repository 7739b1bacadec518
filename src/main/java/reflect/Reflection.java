package reflect;

public final class Reflection {

    public static final c8.j_2 factory = init();

    /**
     * Uses ReflectionFactoryImpl when it loads and instantiates. Otherwise it falls back to a
     * plain c8.j_2.
     */
    private static c8.j_2 init() {
        c8.j_2 factory = null;
        try {
            factory = (c8.j_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        }
        catch (ClassCastException e) {
            // ignore and use the fallback factory
        }
        catch (ClassNotFoundException e) {
            // ignore and use the fallback factory
        }
        catch (InstantiationException e) {
            // ignore and use the fallback factory
        }
        catch (IllegalAccessException e) {
            // ignore and use the fallback factory
        }
        if (factory == null) {
            factory = new c8.j_2();
        }
        return factory;
    }

    /**
     * A shared empty array, so callers need not allocate one.
     */
    public static final g8.b_2[] EMPTY_KCLASSES = new g8.b_2[0];

    public static g8.b_2 createKotlinClass(Class javaClass) {
        return new ClassReference(javaClass);
    }

}
