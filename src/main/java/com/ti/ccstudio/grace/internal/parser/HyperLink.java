/*
 * Builds a hyperlink widget, using the image variant when an image is set. It wraps the widget in
 * a ModelHyperlink whose link target, label and image are bound through the factory context's
 * binding context. Hover highlighting is attached when the widget is created. Only the private
 * factory constructs instances.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelHyperlink;
import com.ti.ccstudio.grace.ui.widgets.HighlightForegroundMouseTrackListener;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.TransparentHyperlink;
import com.ti.ccstudio.grace.ui.widgets.TransparentImageHyperlink;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Hyperlink;

class HyperLink extends AbstractLabeledLink
{

	static AbstractControl.Factory				factory =
			new HyperLink.Factory();

	private Hyperlink createHyperlink(final Composite parent, int align, WidgetFactoryContext factoryContext)
    {
    	Hyperlink hyperlink;

    	// The image-capable variant is chosen only when an image is configured, and the choice is
    	// fixed at creation.
    	if (image != null)
    		hyperlink = TransparentImageHyperlink.createHyperLink(parent, align);
    	else
    		hyperlink = TransparentHyperlink.createHyperLink(parent, align);

        // highlight color
    	HighlightForegroundMouseTrackListener.create(parent.getDisplay(), hyperlink, factoryContext.getColorRegistry());
        return hyperlink;
    }
    protected ModelControl<?,?> createAdapter(
    		ParentWindowStack			parent,
    		final WidgetFactoryContext	factoryContext)
    {
		Hyperlink hyperlink =
			createHyperlink(
					parent.getParent(),
					getAlign(),
					factoryContext);
		// The link's GUID is passed when a link is set; otherwise null is passed.
		ModelHyperlink modelHyperlink =
			new ModelHyperlink(
					hyperlink,
			factoryContext.getModelContext(),
					link == null ? null : link.getGuid());

		// Link, label and image are bound one after another, each with the same binding context
		// from the factory context.
		modelHyperlink.bindLink(
				link,
				page,
				factoryContext.getFileLocator(),
				factoryContext.getBindingContext());

		modelHyperlink.bindLabel(
        		label,
        		factoryContext.getBindingContext(),
        		factoryContext.getPage());
		modelHyperlink.bindImage(image,
				factoryContext.getImageLocator(),
				factoryContext.getBindingContext());

        return modelHyperlink;
    }

    /*---------------------------------------------------[ getDojoWidgetName ]*/
    /* (non-Javadoc)
     * @see com.ti.ccstudio.grace.internal.parser.AbstractControl#getDojoWidgetName()
     */
    @Override
    protected String getDojoWidgetName()
    {
    	// Returns null, so hyperlinks supply no Dojo widget name.
    	return null;
    }

	/*----------------------------------------------------[ constructor ]*/
	private HyperLink()
	{
	}

	/*--------------------------------------------------------------[ Factory ]*/
    private static class Factory
		extends AbstractLabeledLink.Factory
	{

    	/*-----------------------------------------------[ createXmlDocumentElement ]*/
		@Override
		public AbstractXmlNode createXmlDocumentElement(
				String						token)
		{
			return new HyperLink();
		}
	}

}
