package com.ti.ccstudio.grace.examples;

import com.ti.ccstudio.grace.internal.parser.GepDocumentFactory;
import com.ti.ccstudio.grace.internal.parser.HtmlDocumentFactory;
import com.ti.ccstudio.grace.internal.parser.ParserContext;
import com.ti.ccstudio.grace.internal.parser.XmlDocumentFactory;

import java.io.File;
import java.io.IOException;

/**
 * Example host for the HTML export: reads a page file and writes it as an HTML page, with its
 * data bindings in a .json file beside it.
 * Usage: HtmlExport page.xml out.html
 */
public class HtmlExport
{
    public static void main(String[] args) throws IOException
    {
        // A parse error does not throw here; it is read back from the document.
        var document = GepDocumentFactory.openXmlDocument(new File(args[0]), null, null);
        String error = XmlDocumentFactory.getParsingErrorMessage(document);
        if (error != null)
        {
            System.err.println(error);
            // A nonzero exit status lets a calling script see the failure.
            System.exit(1);
        }
        // The .json file is written beside args[1].
        HtmlDocumentFactory.exportToFile(document, ParserContext.createHtmlContext(new File(args[1])));
    }
}
