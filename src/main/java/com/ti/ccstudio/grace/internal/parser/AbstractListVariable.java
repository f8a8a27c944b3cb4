package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.databinding.IUriInteger;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriEnumeration;
import com.ti.ccstudio.grace.internal.databinding.UriInteger;
import com.ti.ccstudio.grace.internal.databinding.UriString;

//////////////////////////////////////////////////////////////////////////////
///
/// Abstract class: ListVariable
///
/// Base class for controls that select from a list of labels
//////////////////////////////////////////////////////////////////////////////
abstract class AbstractListVariable extends AbstractValue<IUriInteger>
{
    // Labels
    protected IUriEnumeration labels; 
    
    // Values
    protected IUriEnumeration values; 
    
    // Images
    protected IUriEnumeration images;
    
    // One-shot text
    protected IUriString  text;
    
    // Whether labels will be sorted
    protected boolean		   sorted;
        
    // XML attribute names
    protected final static String LABELS    = "labels";
    protected final static String ITEMS     = "items";
    protected final static String VALUES    = "values";
    protected final static String TEXT      = "text";
    protected final static String IMAGES    = "images";
    protected final static String SORT      = "sort";
    
    
    // Protected constructors
    protected AbstractListVariable() {}

    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException 
    {
        super.parseAttributes(attributes, context);
        
        // Get the labels with this priority
        //  1. labels=
        //  2. items=
        //  3. value=
        this.labels = UriEnumeration.asReadOnly.getAttribute(LABELS, null, new String[]{ITEMS}, true, attributes);
        // images is never set by this method, so it is still null here unless set earlier; an
        // absent labels/items attribute then falls back to the required "value".
        if (this.labels == null && this.images == null)
        {
            this.labels = UriEnumeration.asReadOnly.getAttribute("value", Validator.REQUIRED, attributes);
        }
        this.values = UriEnumeration.asReadOnly.getAttribute(VALUES, null, attributes);
        this.text   = UriString.asValue.getAttribute(TEXT, null, attributes);
        
        // We now require a value attribute, unless we have an id and an items (labels) attribute,
        //  in which case it is implied, or a text attribute
        String valueValidation = Validator.REQUIRED;
        // A non-empty id together with labels makes value optional; a text attribute makes it
        // optional in any case.
        if (this.labels != null && this.id != null && this.id.length() != 0)
        {
            valueValidation = null;
        }
        // The value is read as an index into the label list.
        this.value = UriInteger.asIndex.getAttribute("value", this.text != null ? null : valueValidation, attributes);
        
        // Get the label sorting flag
        this.sorted = Validator.asBoolean.getAttribute(SORT, "false", attributes);
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        // Labels can be inferred from the value, so write them only if there is no value,
        //  they differ from the value, or we are writing HTML.
        if (this.labels != null && (this.value == null || this.labels.toString().compareTo(this.value.toString()) != 0 || context.isHtmlFile()))
        {
            buffer.append(context.toAttributeString(LABELS, this.labels));
        }
        buffer.append(context.toAttributeString("value", this.value));    
        buffer.append(context.toAttributeString(TEXT, this.text));
        buffer.append(context.toAttributeString(VALUES, this.values));
        // Sorting is written only when on, since "false" is the parse default.
        if (this.sorted)
        {
            buffer.append(context.toAttributeString(SORT, "true"));
        }
        super.addAttributesStrings(buffer, context);
    }
    
    protected String getGuid()
    {
        // The GUID can be any of the value, text, or labels member.  Choose in that order
        String guid = null;
        
        // Value is preferred over text, then labels; returns null when none is set.
        if (this.value != null) guid = this.value.getGuid();
        else if (this.text != null) guid = this.text.getGuid();
        else if (this.labels != null) guid = this.labels.getGuid();
        
        return guid;
    }

    @Override
    protected String getHtmlTagName() {
        return "select";
    }
    
    // Define this abstract class's Factory 
    protected static abstract class Factory extends AbstractValue.Factory { }
}
