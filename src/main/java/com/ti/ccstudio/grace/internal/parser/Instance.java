/*
 * Represents an element that shows the page of another file in place of itself. At parse time it
 * reads href and alt as file URIs and resolves them against the folder of the file being parsed,
 * and at least one of the two must be present. At widget time it picks one file, opens it through
 * GepDocumentFactory, dereferences page data, and builds the result into the same parent.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.data.IPageData;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;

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
    private File hrefFile;
    private File altFile;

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
        // createWidgets has no ParserContext, so relative paths are resolved here, while the
        // file's folder is still known.
        hrefFile = href == null ? null : context.getAbsolutePath(UriUtility.getPath(href.toString()));
        altFile = alt == null ? null : context.getAbsolutePath(UriUtility.getPath(alt.toString()));
        // The check runs after both attributes are read, so either one alone is enough.
        if (href == null && alt == null)
            map.throwValidationException("I was expecting the attribute \"href\" or \"alt\" in the <instance> element, but both are missing."); //$NON-NLS-1$
    }

    @Override
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
        sb.append(context.toAttributeString("href", href)); //$NON-NLS-1$
        sb.append(context.toAttributeString("alt", alt)); //$NON-NLS-1$
    }

    /** Shows the page of the href file, of the alt file when that one is missing. */
    @Override
    public void createWidgets(ParentWindowStack parent, WidgetFactoryContext context)
    {
        // If href is set and its file exists, href is used. If href's file is missing and alt is
        // set, alt is used. If href's file is missing and there is no alt, href is still used. If
        // there is no href, alt is used, and the check in parseAttributes guarantees it exists.
        File file = hrefFile == null || (!hrefFile.exists() && altFile != null) ? altFile : hrefFile;
        // With no monitor nothing can cancel the read. A file that cannot be read comes back as an
        // ErrorPage, which shows the reason in place of the page.
        IXmlDocument document = GepDocumentFactory.openXmlDocument(file, context.getFileLocator(), null);
        // Page data is replaced by the document it stands for, which may be null.
        if (document instanceof IPageData)
            document = ((IPageData) document).dereference(parent.getParent(), context);
        // A null document builds nothing.
        if (document != null)
            document.createWidgets(parent, context);
    }
}
