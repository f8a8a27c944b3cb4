/*
 * A push button whose selection listener, added in initializeAdapter, calls doValueChanged, which
 * follows the bound link or page. The button's text serves as its label, and bindImage sets its
 * image.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

/**
 * A push button that opens a page or follows a link.
 */
public class ModelButton extends AbstractModelLink<Button>
{
    public ModelButton(Button button, IModelContext model, String guid)
    {
        super(button);
    }

    public void bindImage(IUriString image, IFileLocator locator, IBindingContext context)
    {
        // The image is loaded once, at binding time; later changes to the bound value are not read
        // here.
        getControl().setImage(loadImage(image, locator));
    }

    @Override
    public void initializeAdapter()
    {
        getControl().addListener(SWT.Selection, e -> doValueChanged());
    }

    @Override
    protected String getLabel() { return getControl().getText(); }

    @Override
    protected void setLabel(String label) { getControl().setText(label); }
}
