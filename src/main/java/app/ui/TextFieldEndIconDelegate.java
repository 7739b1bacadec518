/*
 * A subclass of t_2 that adds no members and only passes its layout to the t_2 constructor.
 */
package app.ui;

public final class TextFieldEndIconDelegate extends t_2 {
    public TextFieldEndIconDelegate(com.google.android.material.textfield.a_2 layout) {
        super(layout);
    }
}
