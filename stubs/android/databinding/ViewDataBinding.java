// Stand-in for the data binding library's android.databinding.ViewDataBinding: the binding's root
// view (field b) and a(variableId, value), which sets a layout variable.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    public final View b;

    protected ViewDataBinding(View root) {
        this.b = root;
    }

    /**
     * Sets the variable; returns whether this binding has it.
     */
    public abstract boolean a(int variableId, Object value);
}
