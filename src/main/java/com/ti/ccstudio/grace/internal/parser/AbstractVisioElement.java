/*
 * Wraps arbitrary XML nodes read from visio markup. These nodes create no widgets, drop a leading
 * visio prefix from their tag name, and are marked deleted when their Del attribute is "1", in
 * which case toXmlString writes nothing for them. getChildValue lets subclasses read a named text
 * child as a double.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract class: VisioElement
///
///////////////////////////////////////////////////////////////////////////////
public abstract class AbstractVisioElement extends ArbitraryXmlNode {
    // Prefix stripped from the tag names of visio elements
    private final static String VISIO = "visio";
    
    // Are we deleted?
    private boolean deleted = false;

    // Protected constructor
    protected AbstractVisioElement(String tagName, Factory factory) {
        super(tagName, factory);
    }

    /**
     * Left empty: these nodes produce no widgets.
     */
    @Override
    public void createWidgets(ParentWindowStack parent, WidgetFactoryContext context) {
    }

    protected boolean isDeleted() {
        return this.deleted;
    }

    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context)
            throws XMLParseException {
        super.parseAttributes(attributes, context);

        String del = Validator.asString.getAttribute("Del", null, attributes);
        // Only the exact string "1" marks deletion; any other value, or no Del attribute at all,
        // keeps the node.
        this.deleted = del != null && del.compareTo("1") == 0;
    }

    @Override
    public String getTagName() {
        String tagName = super.getTagName();
        // Example: visioShape becomes Shape; a tag without the lower-case prefix is returned
        // unchanged.
        if (tagName.startsWith(VISIO)) {
            tagName = tagName.substring(VISIO.length());
        }
        return tagName;
    }

    @Override
    public String toXmlString(String tab, ParserContext context) {
        // A deleted node yields an empty string, so neither it nor anything below it appears in
        // the written XML.
        if (!this.deleted) {
            return super.toXmlString(tab, context);
        } else {
            return "";
        }
    }

    /**
     * Returns 0.0 when the child is missing, is not a text node, has empty text or fails to parse,
     * so callers cannot tell a missing value from a real zero. Example: text "2.5" gives 2.5, and
     * "abc" gives 0.0.
     */
    protected static double getChildValue(GenericXmlNode node, String childName) {
        double value = 0.0;
        IXmlDocumentElement child = node.getChildByName(childName);
        if (child != null && child instanceof AbstractXmlTextNode) {
            String text = ((AbstractXmlTextNode) child).getText();
            if (text != null && text.length() > 0) {
                try {
                    value = Double.parseDouble(text);
                } catch (Exception e) {
                    value = 0.0;
                }
            }
        }

        return value;
    }

    // Define any Factory classes that need to be derived
    protected abstract static class Factory extends ArbitraryXmlNode.Factory {
        Factory(boolean hasBody, String[] requiredAttributes, String[] optionalAttributes,
                IXmlDocumentElementFactory[] childFactories) {
            super(hasBody, requiredAttributes, optionalAttributes, childFactories);
        }

        Factory(boolean hasBody, String[] requiredAttributes) {
            super(hasBody, requiredAttributes);
        }

        Factory(boolean hasBody) {
            super(hasBody);
        }
    }
}
