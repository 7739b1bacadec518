package app.ui;

/**
 * Base of the text field's end-icon delegates: keeps the layout that it serves.
 */
public abstract class t_2 {
    public final com.google.android.material.textfield.a_2 textInputLayout;

    public t_2(com.google.android.material.textfield.a_2 textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
