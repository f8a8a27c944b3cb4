/*
 * Adapts an SWT Label with a new LabelBindingsAdapter as its bindings; the label read and written
 * through getLabel and setLabel is the widget's own text.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.internal.adapters.LabelBindingsAdapter;

import org.eclipse.swt.widgets.Label;

/**
 * A label that shows text or a model value as it changes.
 */
public class ModelLabel extends AbstractModelLabel<Label, LabelBindingsAdapter>
{
    public ModelLabel(Label label, IModelContext model, String guid)
    {
        super(label, new LabelBindingsAdapter());
    }

    @Override
    protected String getLabel() { return getControl().getText(); }

    @Override
    protected void setLabel(String label) { getControl().setText(label); }
}
