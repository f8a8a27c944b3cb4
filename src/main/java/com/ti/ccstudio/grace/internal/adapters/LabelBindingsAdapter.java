package com.ti.ccstudio.grace.internal.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;

import org.eclipse.core.commands.IHandlerListener;

/**
 * The label of a widget, bound to a URI; its listener is told when the label changes.
 */
public class LabelBindingsAdapter
{
    public void bindLabel(IUriString uri, int addIndent, IBindingContext context, IHandlerListener listener) { throw new UnsupportedOperationException("issue 4"); }
    public void unbindLabel(IHandlerListener listener) { throw new UnsupportedOperationException("issue 4"); }
    public String getLabel() { throw new UnsupportedOperationException("issue 4"); }
}
