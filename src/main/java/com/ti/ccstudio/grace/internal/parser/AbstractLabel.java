package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;

///////////////////////////////////////////////////////////////////////////////
/// 
/// Abstract Class: Label
/// Base class for controls that carry a label, an image and a display format.
///
///////////////////////////////////////////////////////////////////////////////
abstract class AbstractLabel extends AbstractControl
{   
    protected IUriString label;
    protected IUriString image;
    protected String     displayFormat;
    
    protected final static String IMAGE = "image";
    protected final static String DISPLAY_FORMAT = "display";
    
    public IUriString getLabel() { return label; }
    public void       setLabel(IUriString label) { this.label = label; }
    
    
    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException 
    {
        super.parseAttributes(attributes, context);
        
        // The label may also be given through the "name" attribute
        this.label = UriString.asReadOnly.getAttribute("label", null, new String[]{"name"}, true, attributes);

        // The image is read as a file reference, unlike the read-only label.
        this.image  = UriString.asFile.getAttribute(IMAGE, null, attributes);
        
        this.displayFormat = Validator.asString.getAttribute(DISPLAY_FORMAT, null, attributes);
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        // For HTML output a CheckBox writes only the base attributes, so its label, image and
        // display format are dropped.
        if (context.isHtmlFile() && this instanceof CheckBox)
        {
            // HTML check boxes get no label, image or display format attributes
            super.addAttributesStrings(buffer, context);
        }
        else
        {
            buffer.append(context.toAttributeString("label", this.label));
            buffer.append(context.toAttributeString(IMAGE, this.image));
            super.addAttributesStrings(buffer, context);
            // Display format is appended after the base attributes, so it comes last in the
            // written tag.
            buffer.append(context.toAttributeString(DISPLAY_FORMAT, this.displayFormat));
        }
    }
    
    // Define this abstract class's Factory 
    protected abstract static class Factory extends AbstractControl.Factory {}
}
