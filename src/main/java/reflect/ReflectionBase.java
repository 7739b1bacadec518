/*
 * Shared state for reflection references: an optional receiver, owner class, name and JVM
 * signature. The no-argument constructor marks the reference unbound with the NoReceiver sentinel
 * and null metadata. The receiver constructor fixes the owner to m_2 and names classSimpleName,
 * taking Object and returning String.
 */
package reflect;

import j8.m_2;

import java.io.Serializable;

public abstract class ReflectionBase implements g8.a_2, Serializable {
    /**
     * Transient, so it is not serialized and is recomputed on first use after deserialization.
     */
    public transient g8.a_2 reflected;

    public final Object receiver;

    public final Class ownerClass;
    public final boolean isKotlinClass;

    public final String simpleName;
    public final String signature;
    public ReflectionBase() {
        receiver = NoReceiver.INSTANCE;
        ownerClass = null;
        simpleName = null;
        signature = null;
        isKotlinClass = false;
    }

    public ReflectionBase(Object receiver, boolean isKotlinClass) {
        this.receiver = receiver;
        ownerClass = m_2.class;
        simpleName = "classSimpleName";
        signature = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.isKotlinClass = isKotlinClass;
    }

    public final g8.c_2 getKotlinClass() {
        // Unbound references have no owner; both other branches wrap ownerClass in a
        // ClassReference.
        if (ownerClass == null) return null;
        if (isKotlinClass) {
            return new ClassReference(ownerClass);
        }
        return Reflection.createKotlinClass(ownerClass);
    }

    public abstract g8.a_2 computeReflection();

    @SuppressWarnings("serial")
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }
}
