package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.internal.databinding.UriString;

//////////////////////////////////////////////////////////////////////////////
///
/// Abstract class: LabeledLink
///
//////////////////////////////////////////////////////////////////////////////
abstract class AbstractLabeledLink extends AbstractLabel
{
    // The URL for a link
    protected IUriString link;
    
    // The page to switch to when clicked
    protected IUriString page;

    // XML attribute names    
    protected final static String LINK = "link";
    protected final static String PAGE = "page";

    // Protected Constructor    
    protected AbstractLabeledLink() {}

    @Override
    protected void parseAttributes(AttributeMap attributes, ParserContext context) throws XMLParseException
    {
        super.parseAttributes(attributes, context);

        // Construct the publicly available norm attributes
        this.link = UriString.asLink.getAttribute(LINK, null, attributes);
        // The page name is kept read-only and only written back, never bound.
        this.page = UriString.asReadOnly.getAttribute(PAGE, null, attributes);
        // Display format is rejected here even though the label base class reads it, so a link tag
        // carrying it fails.
        attributes.explicitlyDisallowAttribute(DISPLAY_FORMAT);  // We don't support display format in label links
    }
    
    @Override
    protected void addAttributesStrings(StringBuilder buffer, ParserContext context)
    {
        // A link that is not a URI is written with a "ref:" prefix so it is told apart from a real
        // URI; a null link takes the plain path below.
        if (this.link != null && !UriUtility.isURI((this.link.toString())))
        {
            buffer.append(context.toAttributeString(LINK, "ref:" + this.link.toString()));
        }
        else
        {
            buffer.append(context.toAttributeString(LINK, this.link));
        }
        buffer.append(context.toAttributeString(PAGE, this.page));
            
        super.addAttributesStrings(buffer, context);
    }    
    
    // Define this abstract class's Factory 
    protected abstract static class Factory extends AbstractControl.Factory {}
}
