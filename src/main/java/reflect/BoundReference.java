/*
 * Property reference that keeps a receiver; computeReflection returns itself, so
 * PropertyReference.toString falls back to its fixed property text.
 */
package reflect;

import j8.m_2;

import m8.e$a;

public class BoundReference extends PropertyReference implements b8.a_2 {
    @Override
    public final Object a() {
        return m_2.c(((e$a) this).receiver);
    }

    public BoundReference(Object receiver) {
            super(receiver);
        }

    @Override
    public final g8.a_2 computeReflection() {
        return this;
    }

}
