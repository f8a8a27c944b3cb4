/*
 * Extends the child-collection base so that text between child elements is kept as child nodes
 * instead of being rejected, with back-to-back text runs merged into one node. Those text nodes
 * build no widgets and serialize as their raw body.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

abstract class AbstractXmlCollectionWithText extends AbstractXmlCollection
{

	/* Collection that also allows text nodes to be embedded among its
	 * children.
	 */
    protected abstract static class Factory extends AbstractXmlCollection.Factory { }

    protected static class XmlTextNode extends AbstractXmlTextNode
    {
        public void createWidgets(ParentWindowStack parents,
                WidgetFactoryContext context)
        {
        }

        /* For text node, return the text itself.
         */
        @Override
        public String toXmlString(String indent, ParserContext context)
        {
            return getTagBody(indent, context);
        }
    }

    
    @Override
    public void addText(String text) throws XMLParseException
    {
        
        if (children.size() > 0)
        {
            IXmlDocumentElement lastChild = children.get(children.size() - 1);
            // Consecutive text callbacks such as "a" then "b", with no element between them, are
            // appended to the same trailing XmlTextNode. A new node is made only when the list is
            // empty or ends in an element.
            if (lastChild instanceof XmlTextNode)
            {
                lastChild.addText(text);
                return;
            }
        }
        XmlTextNode newTextNode = new XmlTextNode();
        newTextNode.addText(text);
        addChild(newTextNode);
    }


    @Override
    protected void parseAttributes(AttributeMap map, ParserContext context)
            throws XMLParseException
    {
        // The base parse runs first and reads the context attribute; only after that is it flagged
        // as disallowed for these collections.
        super.parseAttributes(map, context);
        map.explicitlyDisallowAttribute(CONTEXT);
    }
    


}
