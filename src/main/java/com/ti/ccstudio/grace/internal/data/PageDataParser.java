package com.ti.ccstudio.grace.internal.data;

import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.internal.parser.GepDocumentFactory;
import com.ti.ccstudio.grace.internal.parser.IXmlDocument;
import com.ti.ccstudio.grace.ui.data.IPageData;

import java.io.File;

/**
 * This class represents a Grace configuration file that defines top level
 * attributes (name, title, subtitle) for a set of pages. Every time the
 * configuration file is loaded, the file is parsed and new pages are created.
 */
public class PageDataParser implements IPageList {

    private long timestamp;

    private String name;

    private String title;

    private String subtitle;

    private IXmlDocument document;

    private File xmlInputFilename;

    private PageDataCache cachedPageData;

    /**
     * hyphen separator
     */
    static final String hyphenSeparator = " - ";

    /**
     * @param cachedPageData
     * @param timestamp
     */
    public PageDataParser(PageDataCache cachedPageData, long timestamp) {
        this.cachedPageData = cachedPageData;
        // The timestamp is the reference value isStale compares against the file's last-modified
        // time, so it should be taken from the same file that loadPages reads.
        initialize(timestamp);
    }

    private void initialize(long timestamp) {
        this.timestamp = timestamp;
    }

    /** {@inheritDoc} */
    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * @param file
     * @param locator
     */
    void loadPages(File file, IFileLocator locator) {
        // The file is recorded before parsing, so isStale and getFilename work even when the
        // document fails to open or is not a page list.
        this.xmlInputFilename = file;

        /*
         * Open the xml based document. If the document is a page list, then
         * parsing was successful and the pages are available through the
         * IPageList interface.
         */
        this.document = GepDocumentFactory.openXmlDocument(file, locator, null);
        // A document that failed to open, or that is a single page rather than a list, leaves
        // name, title and subtitle null; the getters then fall back to the single page or to "".
        if (this.document == null || !(this.document instanceof IPageList)) {
            return;
        }

        IPageList pageList = (IPageList) this.document;

        this.name = pageList.getName();
        this.title = pageList.getTitle();
        this.subtitle = pageList.getSubtitle();

        // The list-level values are derived from the first page only when the list has no name of
        // its own and at least one page exists.
        if ((this.name == null || this.name.length() == 0) && pageList.getPageCount() > 0) {
            IPageData pageData;

            /*
             * no list level name: take it from the part of the first page's
             * name/title/subtitle before the last hyphen separator
             */
            this.name = textBeforeSeparator(pageList.getPage(0).getName());
            this.title = textBeforeSeparator(pageList.getPage(0).getTitle());
            this.subtitle = textBeforeSeparator(pageList.getPage(0).getSubtitle());

            /* now remap name/title/subtitle of each page */
            int pageCount = pageList.getPageCount();
            // Walks the pages from the last down to index 0, so every page is remapped exactly
            // once. Each page keeps only the part after its last " - ", so "Board - Clocks"
            // becomes "Clocks".
            while (pageCount-- > 0) {
                pageData = pageList.getPage(pageCount);
                pageData.setName(textAfterSeparator(pageData.getName()));
                pageData.setTitle(textAfterSeparator(pageData.getTitle()));
                pageData.setSubtitle(textAfterSeparator(pageData.getSubtitle()));
            }
        }
    }

    /**
     * text before separator.
     *
     * @param text a name, title or subtitle
     * @return the part before the last hyphen separator, or the whole text
     */
    private static String textBeforeSeparator(String text) {
        String result = text;
        if (text != null) {
            int pos = text.lastIndexOf(hyphenSeparator);
            if (pos > 0) {
                result = text.substring(0, pos);
            }
        }
        return result;
    }

    /**
     * text after separator.
     *
     * @param text a name, title or subtitle
     * @return the part after the last hyphen separator, or the whole text
     */
    private static String textAfterSeparator(String text) {
        String result = text;
        if (text != null) {
            int pos = text.lastIndexOf(hyphenSeparator);
            if (pos > 0) {
                result = text.substring(pos + hyphenSeparator.length(), text.length());
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {

        // if the document is a single page, the name is taken from it here.
        if (this.name == null && this.document instanceof IPageData) {
            this.name = ((IPageData) document).getName();
        }
        // Never returns null; a missing name reads as "".
        return (name == null) ? "" : name;
    }

    /** {@inheritDoc} */
    @Override
    public String getTitle() {

        // if the document is a single page, the title is taken from it here.
        if (this.title == null && this.document instanceof IPageData) {
            this.title = ((IPageData) document).getTitle();
        }
        return (title == null) ? "" : title;
    }

    /** {@inheritDoc} */
    @Override
    public String getSubtitle() {

        // if the document is a single page, the subtitle is taken from it here.
        if (this.subtitle == null && this.document instanceof IPageData) {
            this.subtitle = ((IPageData) document).getSubtitle();
        }
        return (subtitle == null) ? "" : subtitle;
    }

    /** {@inheritDoc} */
    @Override
    public int getPageCount() {
        if (this.document != null) {
            if (this.document instanceof IPageList) {
                return ((IPageList) this.document).getPageCount();
            } else if (this.document instanceof IPageData) {
                // A document that is a single page counts as a one-page list.
                return 1;
            }
        }
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public IPageData getPage(int pageIndex) {
        if (this.document != null) {
            if (this.document instanceof IPageList) {
                return ((IPageList) this.document).getPage(pageIndex);
            } else if (this.document instanceof IPageData && pageIndex == 0) {
                return (IPageData) this.document;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IPageData getFlyoutPage() {
        if (this.document != null && this.document instanceof IPageList) {
            return ((IPageList) this.document).getFlyoutPage();
        }
        return null;
    }

    /**
     * is stale.
     *
     * @return a boolean result
     */
    public boolean isStale() {
        // Stale whenever the file's modification time differs from the stored timestamp. Stale
        // also when no file was ever loaded.
        if (this.xmlInputFilename != null) {
            final long lm = this.xmlInputFilename.lastModified();
            return this.timestamp != lm;
        }
        return true;
    }

    /**
     * set stale.
     */
    public void setStale() {
        // Zero is assumed never to equal the file's lastModified, so the next isStale check
        // reports true.
        this.timestamp = 0;
    }

    /**
     * get filename.
     *
     * @return the filename
     */
    public File getFilename() {
        return xmlInputFilename;
    }

    /**
     * get document.
     *
     * @return the document read from the file, an ErrorPage when it could not be read
     */
    public IXmlDocument getDocument() {
        return this.document;
    }

    /**
     * get factory.
     *
     * @return the factory
     */
    public PageDataCache getFactory() {
        return this.cachedPageData;
    }
}
