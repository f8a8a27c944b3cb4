/*
 * Tests writing parsed page files back out. Each test first copies the test resources into a
 * temporary folder, so written files land beside their sources and linked images resolve. The
 * round-trip test writes a page and a page list twice, checks that the second write equals the
 * first, and looks for the elements, attributes and script text the output keeps. The HTML test
 * checks widget markup and counts the value bindings in the JSON written beside the HTML, and the
 * last test checks that a write into a folder that does not exist throws IOException.
 */
package com.ti.ccstudio.grace.internal.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading page files and page lists, and writing them back as XML and as HTML.
 */
public class DocumentFilesTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Copies the test pages, with their images, into the temporary folder. */
    private File pages() throws IOException
    {
        Path from = Paths.get("src/test/resources/pages");
        try (Stream<Path> files = Files.walk(from))
        {
            // Files.walk gives each folder before its contents, so a folder exists before its
            // files are copied in; the root maps to the temporary folder itself, which exists and
            // is skipped.
            for (Path p : (Iterable<Path>) files::iterator)
            {
                Path to = folder.getRoot().toPath().resolve(from.relativize(p).toString());
                if (!Files.exists(to))
                    Files.copy(p, to);
            }
        }
        return folder.getRoot();
    }

    private static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static String rewrite(File in, File out) throws IOException
    {
        IXmlDocument document = GepDocumentFactory.openXmlDocument(in, null, null);
        // Each source must parse without error before it is written.
        assertNull(XmlDocumentFactory.getParsingErrorMessage(document));
        XmlDocumentFactory.exportToFile(document, ParserContext.createXmlContext(out));
        return read(out);
    }

    @Test
    public void writtenPagesReadBackTheSame() throws IOException
    {
        File dir = pages();
        for (String name : new String[] { "page", "board" })
        {
            // Writing the first output again must change nothing, which shows the written form
            // reads back the same.
            String first = rewrite(new File(dir, name + ".xml"), new File(dir, name + "1.xml"));
            String second = rewrite(new File(dir, name + "1.xml"), new File(dir, name + "2.xml"));
            assertEquals(first, second);
        }
        String page = read(new File(dir, "page1.xml"));
        // The rewritten page keeps each control type, table spans, the form's DPI, image paths,
        // the degree sign, heading styles, and the script's indentation and comments.
        for (String part : new String[] { "<control type=\"checkbox\"", "<control type=\"radiogroup\"",
            "<control type=\"popupmenu\"", "<control type=\"pushbutton\"", "<control type=\"hyperlink\"",
            "<control type=\"hotspot\"", "<control type=\"label\"", "<td colspan=\"3\">", "<form DPI=\"96\"",
            "<img href=\"file:images/board.png\"/>", "<h3>Front at 25 \u00b0C</h3>", "<h2 style=\"visibility:collapsed\">Details</h2>",
            "    /* setup */\n    x = 1; // one\n" })
            assertTrue(part, page.contains(part));
        // The page list refers to its page by a relative file link.
        assertTrue(read(new File(dir, "board1.xml")).contains("<instance href=\"file:page.xml\"/>"));
    }

    @Test
    public void exportAsHtmlWritesWidgetsAndBindings() throws IOException
    {
        File dir = pages();
        IXmlDocument document = GepDocumentFactory.openXmlDocument(new File(dir, "page.xml"), null, null);
        HtmlDocumentFactory.exportToFile(document, ParserContext.createHtmlContext(new File(dir, "x.html")));
        String html = read(new File(dir, "x.html"));
        // The HTML export also writes a JSON file with the same base name, which holds the
        // bindings.
        String json = read(new File(dir, "x.json"));
        assertTrue(html.contains("require([\"gc/dijit/CheckBox\"]);"));
        assertTrue(html.contains("Front at 25 \u00b0C"));
        // At the form's 96 DPI positions become inches: 10 units give 0.104166664in, 20 give
        // 0.20833333in, 100 give 1.0416666in and 24 give 0.25in.
        assertTrue(html.contains("data-dojo-type=\"gc.dijit.Popupmenu\" style=\" z-index:1; position: absolute;"
            + " left:0.104166664in; top:0.20833333in; width:1.0416666in; height:0.25in; font-weight: bold;\""));
        Matcher bindings = Pattern.compile("\"serverBindName\": \"value:").matcher(json);
        int count = 0;
        while (bindings.find())
            count++;
        // Nine bindings name value: entries, among them the labels of Clock.divider.
        assertEquals(9, count);
        assertTrue(json.contains("\"serverBindName\": \"value:Clock.divider.$labels\""));
    }

    @Test
    public void aWriteThatFailsIsReported() throws IOException
    {
        IXmlDocument document = GepDocumentFactory.openXmlDocument(new File(pages(), "page.xml"), null, null);
        try
        {
            // The nested folders do not exist and are not made, so the write fails and its
            // IOException reaches the caller.
            XmlDocumentFactory.exportToFile(document, ParserContext.createXmlContext(new File(folder.getRoot(), "no/such/dir/x.xml")));
            fail("the write cannot succeed");
        }
        catch (IOException expected)
        {
            // reported to the caller
        }
    }
}
