package com.ti.ccstudio.grace.internal.parser;

/**
 * An element whose body is text. The text is kept without the blank lines and spaces that
 * surround it, so that writing it back indented and reading it again gives the same text.
 */
public abstract class AbstractXmlTextNode extends AbstractXmlNode
{
    private final StringBuilder text = new StringBuilder();

    protected abstract static class Factory extends AbstractXmlNode.Factory { }

    @Override
    public void addText(String string) throws XMLParseException
    {
        // The body may arrive in several pieces; they are joined before any trimming.
        text.append(string);
    }

    /**
     * Text on one line is trimmed; text on several lines loses its leading blank lines and its
     * trailing white space, and keeps the indentation of its first line.
     */
    public String getText()
    {
        // The regex drops leading white space through its last newline. "\n\n    a\n    b\n  "
        // gives "    a\n    b".
        String s = text.toString().replaceFirst("^(\\s*\\n)?", "").stripTrailing(); //$NON-NLS-1$ //$NON-NLS-2$
        // "  x  " gives "x".
        return s.indexOf('\n') < 0 ? s.trim() : s;
    }

    @Override
    protected String getTagBody(String indent, ParserContext context)
    {
        String body = toStringWithXmlEscapeChars(getText());
        // A multi-line body goes on its own lines between the tags. Reading it back drops those
        // added newlines again by the rules of getText.
        return body.indexOf('\n') < 0 ? body : "\n" + body + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
