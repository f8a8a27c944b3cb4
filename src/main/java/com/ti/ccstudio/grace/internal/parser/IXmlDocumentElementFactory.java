package com.ti.ccstudio.grace.internal.parser;

/**
 * Builds one kind of element, and gives the factories of its children.
 */
public interface IXmlDocumentElementFactory extends IXmlDocumentFactory
{
    /**
     * Name is the tag as read; attributes are this element's own.
     */
    IXmlDocumentElement createXmlDocumentElement(String name, AttributeMap attributes,
        ParserContext context) throws XMLParseException;
}
