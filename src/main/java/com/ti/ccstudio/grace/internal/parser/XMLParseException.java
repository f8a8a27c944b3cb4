package com.ti.ccstudio.grace.internal.parser;

/**
 * A problem found while reading a Grace document. The message is form-text markup or plain text;
 * line and column are 0 when the position is not known.
 */
public class XMLParseException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int line;
    private final int column;

    public XMLParseException(String message)
    {
        // 0, 0 marks the position as unknown; XmlContentHandler.located fills it in from the
        // reader.
        this(message, 0, 0);
    }

    public XMLParseException(String message, int line, int column)
    {
        super(message);
        this.line = line;
        this.column = column;
    }

    public int getLineNumber()
    {
        return line;
    }

    public int getColumnNumber()
    {
        return column;
    }
}
