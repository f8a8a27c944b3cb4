/*
 * Layers a details context over a parent: a read takes the details' value and falls back to the
 * parent's when that is null, and listeners are added to and removed from both.
 */
package com.ti.ccstudio.grace.databinding;

import java.beans.PropertyChangeListener;

/**
 * Looks a path up in the details first, then in the parent; a value is written where it is found.
 */
public class DetailsBindingContext implements IBindingContext
{
    private final IBindingContext parent;
    private final IBindingContext details;

    public DetailsBindingContext(IBindingContext parent, IBindingContext details)
    {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public Object getValue(String path)
    {
        Object value = details.getValue(path);
        return value != null ? value : parent.getValue(path);
    }

    @Override
    public void setValue(String path, Object value)
    {
        // A path with a value in neither layer goes to the details, so a new path never reaches
        // the parent; only a path that just the parent holds is written there.
        if (details.getValue(path) != null || parent.getValue(path) == null)
            details.setValue(path, value);
        else
            parent.setValue(path, value);
    }

    @Override
    public void addListener(PropertyChangeListener listener)
    {
        details.addListener(listener);
        parent.addListener(listener);
    }

    @Override
    public void removeListener(PropertyChangeListener listener)
    {
        details.removeListener(listener);
        parent.removeListener(listener);
    }
}
