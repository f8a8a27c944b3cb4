package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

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
    private Integer dpi;

    @Override
    protected void parseAttributes(AttributeMap map, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(map, context);
        width = Validator.asInteger.getAttribute("width", "0", map); //$NON-NLS-1$ //$NON-NLS-2$
        height = Validator.asInteger.getAttribute("height", "0", map); //$NON-NLS-1$ //$NON-NLS-2$
        dpi = Validator.asInteger.getAttribute("DPI", null, map); //$NON-NLS-1$
    }

    @Override
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
        super.addAttributesStrings(sb, context);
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

    @Override
    public void createWidgets(ParentWindowStack parents, WidgetFactoryContext context)
    {
        throw new UnsupportedOperationException("issue 3");
    }
}
