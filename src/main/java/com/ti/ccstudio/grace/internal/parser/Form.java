package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.GridWrapData;
import com.ti.ccstudio.grace.ui.widgets.GridWrapLayout;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * &lt;form width height DPI&gt;: controls at absolute positions over an optional background
 * &lt;img&gt;. Positions are given at the form's DPI (the screen's when it has none).
 */
class Form extends AbstractXmlCollection
{
    static final IXmlDocumentElementFactory factory = new Form.Factory();

    private static class Factory extends AbstractXmlCollection.Factory
    {
        Factory()
        {
            addXmlElementFactory("img", Img.factory); //$NON-NLS-1$
            addXmlElementFactory("control", Control.factory); //$NON-NLS-1$
        }

        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return new Form();
        }
    }

    private int width;
    private int height;
    /**
     * An Integer, so an absent DPI stays distinct from a given one. Null is passed to enterForm as
     * 0, which the class comment reads as the screen's DPI.
     */
    private Integer dpi;

    @Override
    protected void parseAttributes(AttributeMap map, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(map, context);
        // A missing width or height is 0.
        width = Validator.asInteger.getAttribute("width", "0", map); //$NON-NLS-1$ //$NON-NLS-2$
        height = Validator.asInteger.getAttribute("height", "0", map); //$NON-NLS-1$ //$NON-NLS-2$
        dpi = Validator.asInteger.getAttribute("DPI", null, map); //$NON-NLS-1$
    }

    @Override
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
        super.addAttributesStrings(sb, context);
        // A null DPI writes nothing.
        sb.append(context.toAttributeString("DPI", dpi)); //$NON-NLS-1$
        sb.append(context.toAttributeString("width", Integer.toString(width))); //$NON-NLS-1$
        sb.append(context.toAttributeString("height", Integer.toString(height))); //$NON-NLS-1$
    }

    /** The HTML writer is handed the DPI first, so that it scales the positions that follow. */
    @Override
    public void addToHtmlFile(String indent, StringBuilder htmlHeader, StringBuilder htmlBody,
        ParserContext context)
    {
        context.toAttributeString("DPI", dpi); //$NON-NLS-1$
        super.addToHtmlFile(indent, htmlHeader, htmlBody, context);
    }

    /**
     * Builds a composite of the form's size with its controls at their positions over the
     * background image; hot spots are drawn on it.
     */
    @Override
    public void createWidgets(ParentWindowStack parents, WidgetFactoryContext context)
    {
        final Composite form = context.getToolkit().createComposite(parents.getParent(), SWT.NONE);
        form.setLayout(new FormLayout());
        // Children inherit the form's background, so the background image shows behind the
        // controls.
        form.setBackgroundMode(SWT.INHERIT_FORCE);
        // From here on, positions scale by this DPI. The finally block always pairs this with
        // leaveForm, even when a child throws.
        context.enterForm(form, dpi == null ? 0 : dpi);
        try
        {
            // The form's own size is scaled the same way as its controls' positions.
            Rectangle size = context.getScaledPosition(new Rectangle(0, 0, width, height));
            if (form.getParent().getLayout() instanceof GridWrapLayout)
            {
                GridWrapData data = new GridWrapData(0, 0);
                // The minimum size keeps the wrap layout from shrinking the form below its scaled
                // area.
                data.minWidth = size.width;
                data.minHeight = size.height;
                form.setLayoutData(data);
            }
            for (IXmlDocumentElement child : children)
            {
                // Each <img> sets the background, so with several the last one shows. Every image
                // is still disposed with the form, since SWT images must be disposed explicitly.
                if (child instanceof Img)
                {
                    final Image background = ((Img) child).createImage(context.getFileLocator());
                    form.setBackgroundImage(background);
                    form.addListener(SWT.Dispose, e -> background.dispose());
                }
            }
            // Children are built inside the form while its DPI is in effect.
            super.createWidgets(new ParentWindowStack(form), context);
        }
        finally
        {
            context.leaveForm();
        }
    }
}
