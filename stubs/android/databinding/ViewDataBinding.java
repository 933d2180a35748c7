// Stand-in for the data binding library's android.databinding.ViewDataBinding: the binding's root
// view and setVariable(variableId, value), which sets a layout variable.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Sets the variable; returns whether this binding has it.
     */
    public abstract boolean setVariable(int variableId, Object value);
}
