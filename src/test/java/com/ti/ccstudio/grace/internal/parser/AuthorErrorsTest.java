/*
 * Tests the error pages produced when a page file breaks the parser's rules, and the attribute map
 * and validators behind many of them. error writes the XML to a file in a temporary folder, opens
 * it and returns the parsing error message or null; body first wraps the content in html and body
 * elements. Messages are HTML forms, so element names appear escaped. The last two tests drive
 * AttributeMap and Validator directly: reading an attribute marks it used, hiding or disallowing a
 * name changes the unknown-attribute message, and validators give defaults, other names and
 * numbers.
 */
package com.ti.ccstudio.grace.internal.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mistakes a page author makes, and the rules of attributes that catch them.
 */
public class AuthorErrorsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Reads the text as a page file and gives the parsing error, or null. */
    private String error(String xml) throws IOException
    {
        // Each call writes the same file name, replacing the text of the call before.
        File file = new File(folder.getRoot(), "page.xml");
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        return XmlDocumentFactory.getParsingErrorMessage(GepDocumentFactory.openXmlDocument(file, null, null));
    }

    private String body(String content) throws IOException
    {
        return error("<html><body>" + content + "</body></html>");
    }

    private static void assertContains(String part, String message)
    {
        // The message itself is the failure text, so a failing check shows what the parser
        // reported; a null message fails too.
        assertTrue(message, message != null && message.contains(part));
    }

    @Test
    public void eachMistakeIsAnErrorPageThatNamesIt() throws IOException
    {
        // Each check is one mistake: an unknown root, an unknown element in the body, an
        // unexpected attribute, a required attribute left out, an attribute a hotspot does not
        // take, text inside a control, and an image that does not exist.
        assertContains("The root element &lt;page&gt; is unknown", error("<page/>"));
        assertContains("I do not recognize the document element &lt;div&gt;", body("<div/>"));
        assertContains("\"colour\" in the &lt;control type=&quot;checkbox&quot;&gt; element",
            body("<control type=\"checkbox\" value=\"value:a\" align=\"left\" colour=\"red\"/>"));
        assertContains("attribute \"value\" in the &lt;control type=&quot;checkbox&quot;&gt; element, but it is missing",
            body("<control type=\"checkbox\" align=\"left\"/>"));
        assertContains("attribute \"label\"", body("<form><control type=\"hotspot\" label=\"x\" page=\"P\"/></form>"));
        assertContains("I was not expecting to find text", body("<control type=\"label\">text</control>"));
        assertContains("I cannot find the file \"images/none.png\"", body("<form><img href=\"file:images/none.png\"/></form>"));
        // The body element is never closed, so the XML is not well-formed and the message gives
        // the place on the third line where parsing stopped.
        String malformed = error("<html>\n<body>\n</html>");
        assertContains("Line 3, column", malformed);
    }

    @Test
    public void anImageFallsBackOnItsAlt() throws IOException
    {
        // there.png exists beside the page, so the missing href falls back on the alt with no
        // error; when the alt is missing too, it is the file named.
        new File(folder.getRoot(), "there.png").createNewFile();
        assertNull(body("<form><img href=\"file:none.png\" alt=\"file:there.png\"/></form>"));
        assertContains("I cannot find the file \"gone.png\"",
            body("<form><img href=\"file:none.png\" alt=\"file:gone.png\"/></form>"));
    }

    @Test
    public void attributesAreUsedHiddenOrDisallowed() throws XMLParseException
    {
        AttributeMap map = new AttributeMap();
        map.put("a", "1");
        map.put("b", "2");
        map.put("c", "3");
        map.setTagName("x");
        // Reading a through a validator marks it used, so it is offered among the expected names.
        assertEquals("1", Validator.asString.getAttribute("a", null, map));
        // Hiding b keeps it out of the message, even though it is never read.
        map.explicitlyHideAttribute("b");
        String message = map.composeUnknownAttributesErrorMsg("x");
        // c was never read, so it is the unknown name, and the expected names follow as indented
        // HTML list items.
        assertContains("\"c\" in the &lt;x&gt;", message);
        assertContains("<li indent =\"25\" bindent=\"10\">a</li>", message);
        assertTrue(!message.contains(">b<"));
        // Disallowing a makes it the reported name even though it was read; with a null tag name
        // the message has no element clause.
        map.explicitlyDisallowAttribute("a");
        Validator.asString.getAttribute("c", null, null, false, map);
        assertEquals("<form><p>I do not recognize the attribute \"a\".  To be honest, I was expecting one of the following:</p></form>",
            map.composeUnknownAttributesErrorMsg(null));
        // touchAll marks every attribute used, yet a name disallowed after it is still reported.
        map.touchAll();
        map.explicitlyDisallowAttribute("c");
        assertContains("\"c\"", map.composeUnknownAttributesErrorMsg(null));
    }

    @Test
    public void validatorsReadDefaultsOtherNamesAndNumbers() throws XMLParseException
    {
        AttributeMap map = new AttributeMap();
        map.put("items", "a, b");
        map.put("width", "12");
        map.put("height", "tall");
        // A missing attribute takes the default text, converted, so left becomes 7; a null default
        // gives null.
        assertEquals(Integer.valueOf(7), Validator.asInteger.getAttribute("left", "7", map));
        assertNull(Validator.asFloat.getAttribute("angle", null, map));
        // labels is absent, so its value is read under the other name items.
        assertEquals("a, b", Validator.asString.getAttribute("labels", null, new String[] { "items" }, true, map));
        assertEquals(Integer.valueOf(12), Validator.asInteger.getAttribute("width", "0", map));
        try
        {
            // A value that is no number raises XMLParseException naming both the value and the
            // attribute.
            Validator.asInteger.getAttribute("height", "0", map);
            throw new AssertionError("tall is no number");
        }
        catch (XMLParseException e)
        {
            assertContains("\"tall\" as the value of the attribute \"height\"", e.getMessage());
        }
        try
        {
            // REQUIRED as the default makes a missing attribute an error that names it.
            Validator.asBoolean.getAttribute("bold", Validator.REQUIRED, map);
            throw new AssertionError("bold is required");
        }
        catch (XMLParseException e)
        {
            assertContains("\"bold\"", e.getMessage());
        }
        // width, height and items have all been read, height despite its failed value and items
        // under another name, so nothing is left to report and the message is null.
        assertNull(map.composeUnknownAttributesErrorMsg(null));
    }
}
