package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.parser.AbstractControl;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

/**
 * Keeps a widget and the model in step: the widget shows the model's values, and the user's
 * changes are written back.
 */
public abstract class ModelControl<T extends Control, B>
{
    public ModelControl(T control, B bindings) { throw new UnsupportedOperationException("issue 4"); }
    public B getBindings() { throw new UnsupportedOperationException("issue 4"); }
    public T getControl() { throw new UnsupportedOperationException("issue 4"); }
    public void dispose() { throw new UnsupportedOperationException("issue 4"); }
    public void doUpdateWidgetFromObjectModel() { throw new UnsupportedOperationException("issue 4"); }
    protected void updateEnabled() { throw new UnsupportedOperationException("issue 4"); }
    protected abstract void doValueChanged();
    public void initializeAdapter() { throw new UnsupportedOperationException("issue 4"); }
    public void bindVisible(IUriBoolean visible, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindEnabled(IUriBoolean enabled, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindTooltip(IUriString tooltip, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindIdentifier(String id, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindHelp(String helpId) { throw new UnsupportedOperationException("issue 4"); }
    public void updateWidgetFromObjectModel() { throw new UnsupportedOperationException("issue 4"); }
    public void addPopupContextMenu(ArrayList<IAction> actions, IMenuListener handler) { throw new UnsupportedOperationException("issue 4"); }
    public void setScrollListenerManager(Listener manager) { throw new UnsupportedOperationException("issue 4"); }
    public void setXmlDocumentElement(AbstractControl element) { throw new UnsupportedOperationException("issue 4"); }
    public void setBindingContext(IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
}
