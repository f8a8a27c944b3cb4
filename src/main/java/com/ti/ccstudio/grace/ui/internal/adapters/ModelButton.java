package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.adapters.LabelBindingsAdapter;

import org.eclipse.swt.widgets.Button;

/**
 * A push button that follows a link or opens a page.
 */
public class ModelButton extends AbstractModelLabel<Button, LabelBindingsAdapter>
{
    public ModelButton(Button widget, IModelContext model, String guid) { super(widget, null); }
    public void bindLink(IUriString link, IUriString page, IFileLocator locator, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }
    public void bindImage(IUriString image, IFileLocator locator, IBindingContext context) { throw new UnsupportedOperationException("issue 4"); }

    @Override
    protected String getLabel() { throw new UnsupportedOperationException("issue 4"); }

    @Override
    protected void setLabel(String label) { throw new UnsupportedOperationException("issue 4"); }
}
