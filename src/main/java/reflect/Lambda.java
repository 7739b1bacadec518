/*
 * toString shows the subclass's first directly implemented generic interface, minus the
 * kotlin.jvm.functions. prefix.
 */
package reflect;

import java.io.Serializable;

public abstract class Lambda<R> implements Serializable {
    @Override
    public final String toString() {
        String rendered = getClass().getGenericInterfaces()[0].toString();
        // strip the function interface package prefix
        if (rendered.startsWith("kotlin.jvm.functions.")) {
            // 21 is the prefix length, so kotlin.jvm.functions.Function1<...> becomes
            // Function1<...>.
            rendered = rendered.substring(21);
        }
        return rendered;
    }
}
