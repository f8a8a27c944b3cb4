package com.ti.ccstudio.grace.internal.parser;

/**
 * Gives the factory for a child element of the given parent (null for the document root).
 */
public interface IXmlDocumentFactory
{
    /**
     * Throws when the tag is not accepted here. GenericXmlNode catches this to ask other
     * factories.
     */
    IXmlDocumentElementFactory getFactory(String name, AttributeMap attributes,
        IXmlDocumentElement parent, ParserContext context) throws XMLParseException;
}
