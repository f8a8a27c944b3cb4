/*
 * Represents the label control that Control maps to the type "label". It creates an SWT label
 * aligned by getAlign, wraps it in a ModelLabel adapter, and binds the adapter to the label value,
 * so that the text follows the model.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelLabel;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

/**
 * The label control: text, or a model value, shown as it changes.
 */
class Label extends AbstractLabel
{
    static AbstractControl.Factory factory = new Factory();

    protected static class Factory extends AbstractLabel.Factory
    {
        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return new Label();
        }
    }

    @Override
    protected String getHtmlTagName()
    {
        return "label"; //$NON-NLS-1$
    }

    @Override
    protected ModelControl<?, ?> createAdapter(ParentWindowStack parent, WidgetFactoryContext context)
    {
        // The label starts empty, and the binding below supplies its text.
        org.eclipse.swt.widgets.Label widget = context.getToolkit().createLabel(parent.getParent(), "", //$NON-NLS-1$
            getAlign());
        // Without a label value the adapter gets a null guid.
        ModelLabel adapter = new ModelLabel(widget, context.getModelContext(), label == null ? null : label.getGuid());
        adapter.bindLabel(label, context.getBindingContext(), context.getPage());
        return adapter;
    }
}
