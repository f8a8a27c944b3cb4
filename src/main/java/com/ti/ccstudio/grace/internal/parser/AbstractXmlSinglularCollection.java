package com.ti.ccstudio.grace.internal.parser;

/**
 * Base class for collections that allow only one child element.
 */
class AbstractXmlSinglularCollection extends AbstractXmlCollection
{

    protected AbstractXmlSinglularCollection() { }


	abstract static class Factory extends AbstractXmlCollection.Factory
    {
    }

    @Override
    public void validate(ParserContext context) throws XMLParseException
    {
        // Passing a null context is safe here because this check never reads it.
        if (children.size() > 1)
        {
        	StringBuilder sb = new StringBuilder();
            sb.append("<form><p>I have found more than one child element for the element &lt;"); //$NON-NLS-1$
            sb.append(getTagName());
            sb.append("&gt;.  To be honest, I was expecting only one child element, not multiple.</p></form>"); //$NON-NLS-1$
            throw new XMLParseException(sb.toString());
        }
    }
    
    @Override
    public void addChild(IXmlDocumentElement child) throws XMLParseException
    {
    	// The child is added before the check runs, so it stays in the list even when the
    	// exception is thrown.
    	super.addChild(child);
    	// reject a second child as soon as it is added.
    	validate(null);
    }

}
