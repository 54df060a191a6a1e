package com.ralvinor.wallstudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * What the layout bindings share, standing where the data binding compiler's output would: a
 * variable that is set marks the binding dirty and asks for a rebind, and executeBindings shows it.
 */
abstract class LayoutBinding extends ViewDataBinding {
    private boolean dirty;

    LayoutBinding(View root) {
        super(null, root, 0);
        // ViewDataBinding finds the binding from its root's tag when the root is attached again.
        setRootTag(root);
    }

    /** Inflates a list cell's layout, adding it to the parent only when asked to. */
    static View inflateCell(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }

    /** Called by each variable setter. */
    protected void variableChanged() {
        dirty = true;
        requestRebind();
    }

    /** Shows the variables on the views; a layout that shows none of them keeps this empty. */
    protected void bind() {
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        bind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
