/*
 * Checks that a Visio XML drawing becomes a Grace page. The first test opens the drawing through
 * VisioDocumentFactory, exports it with XmlDocumentFactory into a temporary file, and compares the
 * whole text. It then reopens that file with GepDocumentFactory to show the output is itself
 * readable. The second test writes edited copies of the drawing to show that bad property names
 * and a wrong root element come back as parsing error messages, and that a cancelled monitor gives
 * null.
 */
package com.ti.ccstudio.grace.internal.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Visio drawings converted into pages.
 */
public class VisioConversionTest
{
    /**
     * The rule gives each test its own directory, removed afterwards, so written files cannot
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The path is relative to the working directory, so these tests must run from the project
     * root.
     */
    private static final File DRAWING = new File("src/test/resources/visio/board.vdx");

    @Test
    public void shapesBecomeControlsWhereTheDrawingPutsThem() throws IOException
    {
        IXmlDocument page = VisioDocumentFactory.openXmlDocument(DRAWING, new NullProgressMonitor());
        File out = new File(folder.getRoot(), "board.xml");
        XmlDocumentFactory.exportToFile(page, ParserContext.createXmlContext(out));
        // The file is decoded as UTF-8 so the text can be matched exactly against the expected
        // string below.
        String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // The page is compared as one string, so any change to attribute order, indentation or
        // blank lines fails the test, not just a change to positions or values.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<html>\n  <body>\n"
            + "    <form width=\"384\" height=\"288\">\n"
            + "      <control type=\"checkbox\" value=\"value:Clock.enabled\" label=\"Enable clock\" left=\"24\" top=\"36\""
            + " width=\"144\" height=\"24\" fontHeight=\"12\" bold=\"true\" foreground=\"#FF0000\"/>\n"
            + "      <control type=\"pushbutton\" page=\"Ports\" label=\"Ports\" align=\"center\" left=\"240\" top=\"24\""
            + " width=\"96\" height=\"48\" background=\"#00FF00\"/>\n"
            + "      <control type=\"popupmenu\" labels=\"1, 2, 4, 8\" value=\"value:Clock.divider\" left=\"48\" top=\"132\""
            + " width=\"96\" height=\"24\"/>\n"
            + "      <control type=\"label\" label=\"Clock setup\" left=\"240\" top=\"132\" width=\"96\" height=\"24\"/>\n"
            + "    </form>\n\n  </body>\n\n</html>\n", xml);
        // A null message means the exported page opens again without a parsing error.
        assertNull(XmlDocumentFactory.getParsingErrorMessage(GepDocumentFactory.openXmlDocument(out, null, null)));
    }

    @Test
    public void aBadDrawingIsAnErrorAndACancelIsNothing() throws IOException
    {
        String drawing = new String(Files.readAllBytes(DRAWING.toPath()), "UTF-8");
        File noValue = folder.newFile("novalue.vdx");
        // Only the property carrying ID 1 is renamed, so only that shape, the checkbox, loses its
        // required "value" attribute; the expected message is HTML-escaped.
        Files.write(noValue.toPath(), drawing.replace("NameU=\"value\" ID=\"1\"", "NameU=\"val\"").getBytes("UTF-8"));
        // This call passes null for the monitor, where the first test passed a
        // NullProgressMonitor.
        String error = XmlDocumentFactory.getParsingErrorMessage(VisioDocumentFactory.openXmlDocument(noValue, null));
        assertTrue(error, error.contains("\"value\" in the &lt;control type=&quot;checkbox&quot;&gt; element, but it is missing"));
        // Each replace starts again from the unedited drawing, so each file holds exactly one
        // fault.
        Files.write(noValue.toPath(), drawing.replace("NameU=\"page\"", "NameU=\"tip\"").getBytes("UTF-8"));
        error = XmlDocumentFactory.getParsingErrorMessage(VisioDocumentFactory.openXmlDocument(noValue, null));
        assertTrue(error, error.contains("I do not recognize the attribute \"tip\"."));
        File other = folder.newFile("other.vdx");
        Files.write(other.toPath(), "<Drawing/>".getBytes("UTF-8"));
        error = XmlDocumentFactory.getParsingErrorMessage(VisioDocumentFactory.openXmlDocument(other, null));
        // With a root other than VisioDocument, the error names the root element it expected.
        assertTrue(error, error.contains("&lt;VisioDocument&gt;"));
        NullProgressMonitor cancelled = new NullProgressMonitor();
        // The monitor is cancelled before the open starts, and the result is null, not a document
        // holding an error.
        cancelled.setCanceled(true);
        assertNull(VisioDocumentFactory.openXmlDocument(DRAWING, cancelled));
    }
}
