package com.ti.ccstudio.grace.internal.parser;

/**
 * A parsed XML element that can hold children and text, can be checked, and can be written back as
 * XML or exported as HTML.
 */
public interface IXmlDocumentElement extends IXmlDocument {
	/*---------------------------------------------------------[ addChild ]*/
    void addChild(IXmlDocumentElement child) throws XMLParseException;

    /*----------------------------------------------------------[ addText ]*/
    void addText(String string) throws XMLParseException;

    /*
     * toXmlString
     *
     * Returns indented XML document (i.e. unformatted document)
     *
     * Parameters -
     * indent:  a string that is prefixed to every line in the document
     * context: the parser context
     * rtrn value:  Returns an unformatted XML document string
     */
	String toXmlString(String indent, ParserContext context);

	void validate(ParserContext parserContext) throws XMLParseException;

	/*------------------------------------------------[ getTagName ]*/
	String getTagName();

	/**
	 * indent prefixes output lines; head script text goes to htmlString and body markup to
	 * postBodyString.
	 */
	void addToHtmlFile(String indent, StringBuilder htmlString,StringBuilder postBodyString, ParserContext parserContext);
}
