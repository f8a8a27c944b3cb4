/*
 * Adapts a forms Hyperlink to the model: its label is the link's text, an image is set only when
 * the widget is an ImageHyperlink, and activating the link runs doValueChanged.
 */
package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * A hyperlink that opens a page or follows a link.
 */
public class ModelHyperlink extends AbstractModelLink<Hyperlink>
{
    public ModelHyperlink(Hyperlink hyperlink, IModelContext model, String guid)
    {
        super(hyperlink);
    }

    public void bindImage(IUriString image, IFileLocator locator, IBindingContext context)
    {
        // A plain Hyperlink has no image, so the image is then neither read nor shown; for an
        // ImageHyperlink, a null from loadImage, when the URI binds to nothing, clears the image.
        if (getControl() instanceof ImageHyperlink)
            ((ImageHyperlink) getControl()).setImage(loadImage(image, locator));
    }

    @Override
    public void initializeAdapter()
    {
        getControl().addHyperlinkListener(new HyperlinkAdapter() {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                doValueChanged();
            }
        });
    }

    @Override
    protected String getLabel() { return getControl().getText(); }

    @Override
    protected void setLabel(String label) { getControl().setText(label); }
}
