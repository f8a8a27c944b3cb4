package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

/**
 * &lt;instance href="file:x.xml" alt="file:y.xml"/&gt;: shows the page of another file, the alt
 * file's when there is no href.
 */
class Instance extends AbstractXmlNode
{
    static final IXmlDocumentElementFactory factory = new Instance.Factory();

    private static class Factory extends AbstractXmlNode.Factory
    {
        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return new Instance();
        }
    }

    private IUriString href;
    private IUriString alt;

    IUriString getHref()
    {
        return href;
    }

    IUriString getAlt()
    {
        return alt;
    }

    @Override
    protected void parseAttributes(AttributeMap map, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(map, context);
        href = UriString.asFile.getAttribute("href", null, map); //$NON-NLS-1$
        alt = UriString.asFile.getAttribute("alt", null, map); //$NON-NLS-1$
        if (href == null && alt == null)
            map.throwValidationException("I was expecting the attribute \"href\" or \"alt\" in the <instance> element, but both are missing."); //$NON-NLS-1$
    }

    @Override
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
        sb.append(context.toAttributeString("href", href)); //$NON-NLS-1$
        sb.append(context.toAttributeString("alt", alt)); //$NON-NLS-1$
    }

    @Override
    public void createWidgets(ParentWindowStack parent, WidgetFactoryContext context)
    {
        throw new UnsupportedOperationException("issue 3");
    }
}
