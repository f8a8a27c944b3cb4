/*
 * Represents an element that is described only by data on its factory. A single Factory instance
 * is shared by every node it creates and supplies each node's permission to hold text and its
 * required and optional attribute names. During parsing, child tags are looked up first in the
 * factory's own registrations and then in each father factory in turn. The attributes that were
 * read are written back before the inherited ones, in a fixed order.
 */
package com.ti.ccstudio.grace.internal.parser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An element known only by its tag, its required and optional attributes, the children its
 * factory accepts and whether it may hold text.
 */
class GenericXmlNode extends AbstractXmlCollectionWithText
{
    static class Factory extends AbstractXmlCollectionWithText.Factory
    {
        private final boolean allowText;
        private final String[] required;
        private final String[] optional;
        private final IXmlDocumentElementFactory[] fatherFactories;

        /**
         * @param fatherFactories factories whose children this element accepts too, asked in
         *        order for a child that is not registered here
         */
        Factory(boolean allowText, String[] required, String[] optional,
            IXmlDocumentElementFactory[] fatherFactories)
        {
            this.allowText = allowText;
            // Null arrays become empty ones, so the loops in parseAttributes and getFactory need
            // no null checks.
            this.required = required == null ? new String[0] : required;
            this.optional = optional == null ? new String[0] : optional;
            this.fatherFactories = fatherFactories == null ? new IXmlDocumentElementFactory[0] : fatherFactories;
        }

        Factory(boolean allowText, String[] required)
        {
            this(allowText, required, null, null);
        }

        Factory(boolean allowText)
        {
            this(allowText, null, null, null);
        }

        @Override
        protected AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            // The node keeps this factory, so it reads allowText and the attribute lists from it
            // rather than copying them.
            return new GenericXmlNode(documentElementName, this);
        }

        @Override
        public IXmlDocumentElementFactory getFactory(String tagName, AttributeMap attributes,
            IXmlDocumentElement parent, ParserContext context) throws XMLParseException
        {
            try
            {
                // The father factories are consulted only when this factory's own lookup throws.
                // For example, if tag "x" is unknown here, the first father throws and the second
                // returns a factory, then the second's factory is used.
                return super.getFactory(tagName, attributes, parent, context);
            }
            catch (XMLParseException e)
            {
                for (IXmlDocumentElementFactory father : fatherFactories)
                {
                    try
                    {
                        IXmlDocumentElementFactory factory = father.getFactory(tagName, attributes, parent, context);
                        // A father that returns null instead of throwing is also passed over.
                        if (factory != null)
                            return factory;
                    }
                    catch (XMLParseException notThere)
                    {
                        // ask the next one
                    }
                }
                // When no father knows the tag, the exception from this element's own lookup is
                // rethrown, so the error describes this element and not a father.
                throw e;
            }
        }
    }

    private final String tagName;
    private final Factory factory;
    /**
     * Insertion order is kept, so the attributes are written back with the required names first,
     * in their declared order, followed by the optional names that were present.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    GenericXmlNode(String tagName, Factory factory)
    {
        this.tagName = tagName;
        this.factory = factory;
    }

    @Override
    public String getTagName()
    {
        return tagName;
    }

    String getAttribute(String name)
    {
        return attributes.get(name);
    }

    @Override
    public void addText(String text) throws XMLParseException
    {
        // Only factories built with allowText keep the text. Otherwise the text goes to
        // ignoreWhitespace.
        if (factory.allowText)
            super.addText(text);
        else
            ignoreWhitespace(text);
    }

    @Override
    protected void parseAttributes(AttributeMap map, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(map, context);
        // Every required name is put into the map whatever value the read returns. Optional names
        // are stored only when present, so an absent optional attribute is never written back.
        for (String name : factory.required)
            attributes.put(name, Validator.asString.getAttribute(name, Validator.REQUIRED, map));
        for (String name : factory.optional)
        {
            String value = Validator.asString.getAttribute(name, null, map);
            if (value != null)
                attributes.put(name, value);
        }
    }

    @Override
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
        // This element's own attributes come before the ones the superclass writes.
        for (Map.Entry<String, String> attribute : attributes.entrySet())
            sb.append(context.toAttributeString(attribute.getKey(), attribute.getValue()));
        super.addAttributesStrings(sb, context);
    }
}
