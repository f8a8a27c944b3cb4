package com.ti.ccstudio.grace.databinding;

import java.beans.PropertyChangeListener;

/**
 * The model as a page sees it: values by path, and the listeners told of every change
 * (the event's property name is the path).
 */
public interface IBindingContext
{
    /**
     * Gives null when the model has no value at the path.
     */
    Object getValue(String path);

    void setValue(String path, Object value);

    void addListener(PropertyChangeListener listener);

    void removeListener(PropertyChangeListener listener);
}
