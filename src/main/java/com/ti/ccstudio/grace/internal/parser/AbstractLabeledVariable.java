/*
 * Handles a labelled control whose state is a boolean value, parsed on top of the label
 * attributes. When writing HTML it emits an input element's type and checked attributes plus a
 * trailing intermediateChanges; otherwise it emits a plain value attribute.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.internal.databinding.UriBoolean;

//////////////////////////////////////////////////////////////////////////////
///
///  Abstract Class: LabeledVariable
///
///  Base class for labelled controls bound to a required boolean "value".
///
/////////////////////////////////////////////////////////////////////////////
abstract class AbstractLabeledVariable extends AbstractLabel 
{
    protected IUriBoolean value;
    
    // Protected constructor
    protected AbstractLabeledVariable() {}
    
    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException 
    {
        super.parseAttributes(attributes, context);
        
        // value is the only attribute here passed Validator.REQUIRED; the label attributes parsed
        // by the superclass default to null.
        value  = UriBoolean.asValue.getAttribute("value", Validator.REQUIRED, attributes);

        attributes.explicitlyDisallowAttribute(DISPLAY_FORMAT);  // We don't support display format here
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        if (context.isHtmlFile())
        {
            // In HTML the type is the lower-cased dojo widget name, and the boolean goes into
            // checked instead of value.
            buffer.append(context.toAttributeString("type", this.getDojoWidgetName().toLowerCase()));
            buffer.append(context.toAttributeString("checked", this.value));    
        }
        else
        {
            buffer.append(context.toAttributeString("value", this.value));    
        }
        super.addAttributesStrings(buffer, context);
        
        if (context.isHtmlFile())
        {
            // Appended after the superclass attributes, so in HTML output it always comes last.
            buffer.append(context.toAttributeString("intermediateChanges", "false"));
        }
    }

    @Override
    protected String getHtmlTagName() {
        return "input";
    }
    
    // Define this abstract class's Factory 
    protected abstract static class Factory extends Label.Factory {}
}
