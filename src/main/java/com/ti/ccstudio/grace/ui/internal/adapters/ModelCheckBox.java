/*
 * A check or radio button bound to one boolean. The model value sets the selection on each update,
 * and a user selection writes the button's state back. The button text serves as the label, and
 * bindImage sets its image.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.adapters.LabelBindingsAdapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

/**
 * A check box or radio button that shows a true or false value and writes the user's change.
 */
public class ModelCheckBox extends AbstractModelLabel<Button, LabelBindingsAdapter>
{
    /**
     * Null until bindValue is called.
     */
    private IUriBoolean value;

    public ModelCheckBox(Button button, IModelContext model, String guid)
    {
        super(button, new LabelBindingsAdapter());
    }

    public void bindValue(IUriBoolean uri, IBindingContext context)
    {
        value = uri;
    }

    public void bindImage(IUriString image, IFileLocator locator, IBindingContext context)
    {
        getControl().setImage(loadImage(image, locator));
    }

    @Override
    public void initializeAdapter()
    {
        // Every selection event writes the current state, so both checking and unchecking reach
        // the model.
        getControl().addListener(SWT.Selection, e -> doValueChanged());
    }

    @Override
    protected void doValueChanged()
    {
        // Writes the state the button has after the user's change.
        write(value, Boolean.valueOf(getControl().getSelection()));
    }

    @Override
    public void doUpdateWidgetFromObjectModel()
    {
        // A missing value binds to FALSE, and any value other than Boolean.TRUE leaves the button
        // unchecked.
        getControl().setSelection(Boolean.TRUE.equals(bind(value, Boolean.FALSE)));
        // The selection is set before the superclass update runs.
        super.doUpdateWidgetFromObjectModel();
    }

    @Override
    protected String getLabel() { return getControl().getText(); }

    @Override
    protected void setLabel(String label) { getControl().setText(label); }
}
