/*
 * SAX callbacks keep two stacks in step, one of factories and one of elements. startElement pushes
 * one entry onto each and endElement pops one from each, so their tops always belong to the
 * innermost open element. Text goes to the top element, and an element is validated when it
 * closes, after all its children and text have been added. Every XMLParseException is rethrown as
 * a SAXException carrying the reader's position when it had none.
 */
package com.ti.ccstudio.grace.internal.parser;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the element tree while SAX reads the file: each element comes from the factory its
 * parent's factory gives, and the root's from the document factory. An element whose factory
 * gives no node is skipped with everything inside it.
 */
public class XmlContentHandler extends DefaultHandler
{
    private final IXmlDocumentFactory documentFactory;
    private final ParserContext context;
    /**
     * Never holds null, because Ignore.factory stands in for a missing factory.
     */
    private final Deque<IXmlDocumentElementFactory> factories = new ArrayDeque<IXmlDocumentElementFactory>();
    // Skipped elements stand as null, which LinkedList allows.
    private final Deque<IXmlDocumentElement> elements = new LinkedList<IXmlDocumentElement>();
    /**
     * Set only for the document element itself.
     */
    private IXmlDocumentElement root;
    private Locator locator;

    public XmlContentHandler(IXmlDocumentFactory documentFactory, ParserContext context)
    {
        this.documentFactory = documentFactory;
        this.context = context;
    }

    public IXmlDocument getRootElement()
    {
        return root;
    }

    @Override
    public void setDocumentLocator(Locator locator)
    {
        this.locator = locator;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        try
        {
            AttributeMap map = new AttributeMap(attributes);
            IXmlDocumentElement parent = elements.peek();
            // An empty stack means this is the document element, so the document factory is asked,
            // with no parent.
            IXmlDocumentElementFactory factory = factories.isEmpty()
                ? documentFactory.getFactory(qName, map, null, context)
                : factories.peek().getFactory(qName, map, parent, context);
            IXmlDocumentElement element = null;
            // Pushing Ignore.factory for a skipped element keeps both stacks in step and hands the
            // element's descendants to it.
            if (factory == null)
                factory = Ignore.factory;
            else
                element = factory.createXmlDocumentElement(qName, map, context);
            if (element == null)
                factory = Ignore.factory;
            else if (parent != null)
                parent.addChild(element);
            else if (factories.isEmpty())
                root = element;
            // Both stacks are pushed for every element, skipped or not, so that the pops in
            // endElement always match.
            factories.push(factory);
            elements.push(element);
        }
        catch (XMLParseException e)
        {
            throw located(e);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        factories.pop();
        // A skipped element, standing as null, is not validated.
        IXmlDocumentElement element = elements.pop();
        try
        {
            if (element != null)
                element.validate(context);
        }
        catch (XMLParseException e)
        {
            throw located(e);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // Text inside a skipped element is dropped.
        IXmlDocumentElement element = elements.peek();
        try
        {
            if (element != null)
                element.addText(new String(ch, start, length));
        }
        catch (XMLParseException e)
        {
            throw located(e);
        }
    }

    /** The reader's position is added to a message that has none. */
    private SAXException located(XMLParseException e)
    {
        // A position already set in the exception is kept; otherwise the locator's current
        // position is used, when a locator exists.
        if (e.getLineNumber() == 0 && locator != null)
            e = new XMLParseException(e.getMessage(), locator.getLineNumber(), locator.getColumnNumber());
        return new SAXException(e);
    }
}
