package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;

import com.ti.ccstudio.grace.internal.adapters.LabelBindingsAdapter;

import org.eclipse.swt.widgets.Label;

/**
 * A label showing text or a model value.
 */
public class ModelLabel extends AbstractModelLabel<Label, LabelBindingsAdapter>
{
    public ModelLabel(Label widget, IModelContext model, String guid) { super(widget, null); }

    @Override
    protected String getLabel() { throw new UnsupportedOperationException("issue 4"); }

    @Override
    protected void setLabel(String label) { throw new UnsupportedOperationException("issue 4"); }
}
