/*
 * Creates a radio-style SWT button for a radio button element and wraps it in a ModelCheckBox
 * adapter. The adapter is bound to the value, label and image inherited from
 * AbstractLabeledVariable. Unlike the push button, the adapter's GUID comes from the bound value,
 * so value must be set before createAdapter runs.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.internal.adapters.ModelCheckBox;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Class that represents a radio button element in
 * the Grace GUI XML file.
 */
class RadioButton extends AbstractLabeledVariable
{
    static AbstractControl.Factory factory = new Factory();

    // non-instantiable
    private RadioButton()
    {
    }

    @Override protected ModelControl<?, ?> createAdapter(
        ParentWindowStack parentWindowStack, WidgetFactoryContext context)
    {
        Composite parent = parentWindowStack.getParent();
        // ORs the alignment bits with SWT.RADIO, e.g. a left-aligned element gets SWT.LEFT |
        // SWT.RADIO.
        Button button = context.getToolkit().createButton(
            parent, "", getAlign() | SWT.RADIO); //$NON-NLS-1$

        if (parent.getBackgroundMode() == SWT.INHERIT_FORCE)
        {
            button.setBackground(null);
        }

        // value is dereferenced here for its GUID, so a radio button without a parsed value cannot
        // be built.
        ModelCheckBox adapter = new ModelCheckBox(
            button, context.getModelContext(), value.getGuid());

        // Binding the value ties the button's selection state to the model variable.
        adapter.bindValue(value, context.getBindingContext());
        adapter.bindLabel(label, context.getBindingContext(), context
            .getPage());
        adapter.bindImage(image, context.getImageLocator(), context
            .getBindingContext());

        return adapter;
    }

    /**
     * Factory to produce instances of this class.
     */
    private static class Factory extends AbstractLabeledVariable.Factory
    {
        /**
         * The element name is ignored; each call yields a new radio button.
         */
        @Override public AbstractXmlNode createXmlDocumentElement(String name)
        {
            return new RadioButton();
        }
    }
}
