/*
 * Represents the root of a page list. Both page and flyout children are built by PageFactory as
 * AbstractPage objects and are told apart only by isFlyout. getPageCount and getPage rebuild the
 * list of non-flyout pages on each call, so a page index counts pages in document order and skips
 * any flyout. The timestamp records when the file was last modified, taken at parse time.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.internal.data.IPageList;
import com.ti.ccstudio.grace.ui.data.IPageData;

import java.io.File;
import java.util.ArrayList;

/**
 * The root of a page list, &lt;pages name title subtitle&gt;, holding &lt;page&gt; elements and
 * a &lt;flyout&gt; page.
 */
class Pages extends AbstractXmlCollection implements IPageList
{
    static final IXmlDocumentElementFactory factory = new Pages.Factory();

    private static class Factory extends AbstractXmlCollection.Factory
    {
        Factory()
        {
            // Both tags use the same factory, so a page and a flyout accept the same content.
            addXmlElementFactory("page", PageFactory.factory); //$NON-NLS-1$
            addXmlElementFactory("flyout", PageFactory.factory); //$NON-NLS-1$
        }

        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return new Pages();
        }
    }

    /** A page holds what a body holds, and instances of other files' pages. */
    private static class PageFactory extends AbstractPage.Factory
    {
        static final IXmlDocumentElementFactory factory = new PageFactory();

        PageFactory()
        {
            // The entries in Body's map at this moment are copied, so a page accepts everything a
            // body does. Tags that Body registers later are not seen.
            getFactories().putAll(((Body.Factory) Body.factory).getFactories());
            addXmlElementFactory("instance", Instance.factory); //$NON-NLS-1$
        }

        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            // The same class serves both tags and is given the tag name.
            return new AbstractPage(documentElementName);
        }
    }

    private String name;
    private String title;
    private String subtitle;
    private long timestamp;

    @Override
    protected void parseAttributes(AttributeMap map, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(map, context);
        name = Validator.asString.getAttribute("name", null, map); //$NON-NLS-1$
        title = Validator.asString.getAttribute("title", null, map); //$NON-NLS-1$
        subtitle = Validator.asString.getAttribute("subtitle", null, map); //$NON-NLS-1$
        File file = context.getFilename();
        // A context with no file gives 0, and File.lastModified also returns 0 for a file that
        // does not exist.
        timestamp = file == null ? 0 : file.lastModified();
    }

    @Override
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
        sb.append(context.toAttributeString("name", name)); //$NON-NLS-1$
        sb.append(context.toAttributeString("title", title)); //$NON-NLS-1$
        sb.append(context.toAttributeString("subtitle", subtitle)); //$NON-NLS-1$
        super.addAttributesStrings(sb, context);
    }

    private ArrayList<IPageData> getPages()
    {
        ArrayList<IPageData> pages = new ArrayList<IPageData>();
        // Each child can be cast because this factory registers only page and flyout, and both are
        // built as AbstractPage.
        for (IXmlDocumentElement child : children)
            if (!((IPageData) child).isFlyout())
                pages.add((IPageData) child);
        return pages;
    }

    @Override
    public String getName() { return name; }

    @Override
    public String getTitle() { return title; }

    @Override
    public String getSubtitle() { return subtitle; }

    @Override
    public int getPageCount()
    {
        return getPages().size();
    }

    @Override
    public IPageData getPage(int index)
    {
        // With the children page, flyout, page, getPage(1) is the third child. An index of
        // getPageCount() or more throws IndexOutOfBoundsException.
        return getPages().get(index);
    }

    @Override
    public IPageData getFlyoutPage()
    {
        // The first flyout in document order is returned, or null when there is none.
        for (IXmlDocumentElement child : children)
            if (((IPageData) child).isFlyout())
                return (IPageData) child;
        return null;
    }

    @Override
    public long getTimestamp()
    {
        return timestamp;
    }
}
