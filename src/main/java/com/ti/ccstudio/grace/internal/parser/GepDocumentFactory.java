package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.data.IFileLocator;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Reads the files the viewer shows: a page list (&lt;pages&gt;) or a single page (&lt;html&gt;).
 */
public class GepDocumentFactory extends XmlDocumentFactory
{
    /**
     * Private: each openXmlDocument call makes its own factory.
     */
    private GepDocumentFactory()
    {
        // The root tag decides the file type: <pages> is read as GEP, <html> as XML.
        addDocumentType("pages", Pages.factory, ParserContext.FileType.GEP); //$NON-NLS-1$
        addDocumentType("html", Html.factory, ParserContext.FileType.XML); //$NON-NLS-1$
    }

    /**
     * @param locator where the pages' files are found; paths in the file are resolved against
     *        the file's own folder
     * @return the document, an ErrorPage when it cannot be read, or null when it was cancelled
     */
    public static IXmlDocument openXmlDocument(File file, IFileLocator locator, IProgressMonitor monitor)
    {
        // The context holds the file, so relative paths in it resolve against its folder.
        return openXmlDocument(file, new GepDocumentFactory(), ParserContext.createXmlContext(file), monitor, null);
    }
}
