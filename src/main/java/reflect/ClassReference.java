/*
 * Wraps a Java Class as a g8.b_2 value. equals and hashCode take only the wrapped class as input,
 * so two wrappers of one class compare equal, and toString notes that reflection is unavailable.
 */
package reflect;

import j4.i6_2;

public final class ClassReference implements c8.b_2, g8.b_2 {
    public final Class<?> jClass;

    public ClassReference(Class jClass) {
        i6_2.e(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public Class<?> a() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && i6_2.a(jClass, ((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass + " (Kotlin reflection is not available)";
    }
}
