/*
 * Equality, hashing and text for property references, built on the ReflectionBase fields. Two
 * PropertyReferences are equal when owner class, simple name, signature and receiver all match.
 * Any other g8.d_2 is compared against the lazily computed reflection, which is cached in the
 * transient reflected field.
 */
package reflect;

import j4.i6_2;

public abstract class PropertyReference extends ReflectionBase implements g8.d_2 {

    public PropertyReference() { super(); }

    public PropertyReference(Object receiver) { super(receiver, true); }

    @Override
    public final boolean equals(Object other) {
        if (other == this) { return true; }

        if (other instanceof PropertyReference) {
            final PropertyReference that = (PropertyReference) other;

            if (!getKotlinClass().equals(that.getKotlinClass())) return false;
            if (!simpleName.equals(that.simpleName)) return false;
            if (!signature.equals(that.signature)) return false;
            if (!i6_2.a(receiver, that.receiver)) return false;

            return true;
        }

        if (other instanceof g8.d_2) {
            g8.a_2 reflected = this.reflected;
            if (reflected == null) {
                reflected = computeReflection();
                this.reflected = reflected;
            }
            return other.equals(reflected);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The receiver is left out, which keeps hashCode consistent with equals, since equal
        // references always share the other three fields.
        return (getKotlinClass().hashCode() * 31 + simpleName.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public final String toString() {
        g8.a_2 reflected = this.reflected;
        if (reflected == null) {
            reflected = computeReflection();
            this.reflected = reflected;
        }
        if (reflected != this) {
            return reflected.toString();
        }
        else {
            // With the receiver constructor this prints property classSimpleName (Kotlin
            // reflection is not available).
            return "property " + simpleName + " (Kotlin reflection is not available)";
        }
    }


}
