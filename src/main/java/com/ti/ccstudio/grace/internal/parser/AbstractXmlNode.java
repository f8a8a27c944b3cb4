package com.ti.ccstudio.grace.internal.parser;

/**
 * Generic XML element.
 */
abstract class AbstractXmlNode implements IXmlDocumentElement
{

	protected final static ParserContext toStringParserContext =
			ParserContext.createXmlContext(null);

	/**
     * Abstract base class for the factory for this object.
     */
    protected abstract static class Factory implements IXmlDocumentElementFactory
    {
        
        public IXmlDocumentElement createXmlDocumentElement(String documentElementName,
        	AttributeMap attributes, ParserContext context)
                throws XMLParseException
        {
			// A null node is passed through without parsing or validating attributes.
			AbstractXmlNode ret = createXmlDocumentElement(documentElementName);

			if (ret != null)
			{
				// Now remove and parse the specific attributes that this object
				// handles.
				attributes.setTagName(ret.getTagName());
				ret.parseAttributes(attributes, context);

				// Every attribute that parseAttributes did not consume is reported. In a Visio
				// file, no tag name is passed when composing the message.
				String errMsg = attributes.composeUnknownAttributesErrorMsg(
                	context.isVisioFile() ? null : ret.getTagName());
				if (errMsg != null)
					throw new XMLParseException(errMsg);
			}
			return ret;
        }

        /**
		 * @param documentElementName
		 * @return new node
		 */
		protected abstract AbstractXmlNode 
			createXmlDocumentElement(String documentElementName);

		public IXmlDocumentElementFactory getFactory(String childName,
				AttributeMap attributes, 
				IXmlDocumentElement parent,
				ParserContext context)
				throws XMLParseException
        {
            StringBuffer sb = new StringBuffer();
            sb.append("<form><p>Children are not permitted within a &lt;");
            // This always throws, so an element type whose factory does not override it accepts no
            // children.
            sb.append(parent == null ? "null" : parent.getTagName());
            sb.append("&gt; element.</p></form>");
            throw new XMLParseException(sb.toString());
        }

    }  // abstract class Factory

    

    public void addChild(IXmlDocumentElement child) throws XMLParseException {}
        // by default ignore child nodes


    
    /**
     * Text found here is only allowed if it is whitespace.
     * @param text
     * @throws XMLParseException 
     */
    public void addText(String text) throws XMLParseException 
    {
    	ignoreWhitespace(text);
    }
    
    protected void ignoreWhitespace(String text) throws XMLParseException
    {
        // Null text, or text that is not just whitespace, raises an error.
        if (text != null && text.trim().length() == 0)
            return;
        
        throw new XMLParseException("I was not expecting to find text in this <" + getTagName() + ">element.");
    }


	/**
	 * Parses the non-generic attributes of a node.
	 * @throws XMLParseException 
	 */
	protected void parseAttributes(final AttributeMap map, ParserContext context)
		throws XMLParseException {}

	//
	// Overrides from Object
	//

    public String toString()
    {	// Lightweight dump of this element's tag and attributes, usually for
    	// debugger viewing.
    	StringBuilder sb = new StringBuilder();
		String tagName = getTagName();
    	if (tagName != null)
    	{
			sb.append("<"); //$NON-NLS-1$
			sb.append(tagName);
    		addAttributesStrings(sb, toStringParserContext);
    		sb.append("/>\n"); //$NON-NLS-1$
    	}
    	return sb.toString();
    }
    
    /**
     * Method that determines if this object can chew up horizontal space.
     * Normally things do not need automatic resize, so default handler
     * is to return false.
     * @return Returns the canGrabHorizontalSpace.
     */
    public boolean canGrabHorizontalSpace()
    {
        return false;
    }


	/**
	 * The ampersand must be replaced first, or the entities added later would be escaped twice. An
	 * empty string or null is returned unchanged.
	 */
	static String toStringWithXmlEscapeChars(String in)
	{
		if (in != null && in.length() > 0)
		{
			in = in.replaceAll("&", "&amp;");
			in = in.replaceAll("<", "&lt;");
			in = in.replaceAll(">", "&gt;");
			in = in.replaceAll("\"", "&quot;");
			in = in.replaceAll("'", "&apos;");
		}
		return in;
	}


    /**
     * Appends the attributes of this object; derived classes override it.
     * @param sb
     * @param context
     */
    protected void addAttributesStrings(StringBuilder sb, ParserContext context)
    {
    }


	public String toXmlString(String indent, ParserContext context)
	{
		StringBuilder sb = new StringBuilder(indent);

		String tagName = context.isHtmlFile() ? 
			getHtmlTagName() : getTagName();
    	if (tagName != null)
    	{
			sb.append("<"); //$NON-NLS-1$
			sb.append(tagName);
    		addAttributesStrings(sb, context);
    		
    		String newIndent = indent + "  "; //$NON-NLS-1$
    		String tagBody = getTagBody(newIndent, context);
    		// A body that is only whitespace counts as empty. HTML gets an explicit closing tag
    		// because a self-closing form is not valid there for most elements.
    		if (tagBody == null || tagBody.trim().equals("")) //$NON-NLS-1$
    		{
    			if (context.isHtmlFile())
    			{
    				sb.append("></"); sb.append(tagName); sb.append(">");
    			}
    			else
    				sb.append("/>"); //$NON-NLS-1$
    		}
    		else
    		{
    			sb.append(">"); //$NON-NLS-1$
    			// The body is kept on the same line only if it has no newline and the combined
    			// line stays under 80 characters.
    			if ((tagBody.length() + sb.length()) < 80 &&
    				tagBody.indexOf('\n') < 0)
    			{
    				sb.append(tagBody);
    			}
    			else
    			{
    				// A multi-line body is put on its own lines, and the closing tag is indented
    				// at the same level as the opening tag.
    				if (!tagBody.startsWith("\n")) //$NON-NLS-1$
    				{
    					sb.append("\n"); //$NON-NLS-1$
    					sb.append(newIndent);
    				}
	    			sb.append(tagBody);
	    			if (!tagBody.endsWith("\n")) //$NON-NLS-1$
	    				sb.append("\n"); //$NON-NLS-1$
	    			sb.append(indent);
    			}
    			sb.append("</"); //$NON-NLS-1$
    			sb.append(tagName);
    			sb.append(">\n"); //$NON-NLS-1$
    		}
    	}
    	
    	return sb.toString();
	}

	/**
     * Returns the XML tag name associated with this object, or subclass object.
     * @return
     */
    public String getTagName()
    {
        // The default tag name is the lowercase simple class name. For example, CheckBox becomes
        // "checkbox".
        return getClass().getSimpleName().toLowerCase();
    }

    /**
     * Returns the XHTML tag name associated with this object, or subclass
     * object.
     * @return
     */
    protected String getHtmlTagName()
    {
        return getTagName();
    }

    /**
     * Return the body of this tag (everything between the
     * opening and closing).
     * @return
     */
    protected String getTagBody(String indent, ParserContext context) { return null; }


    /**
     * Validates this element.
     * @param context
     * @throws XMLParseException 
     */
    public void validate(ParserContext context) throws XMLParseException
    {
        // Base implementation is empty, by default.
        return;
    }


	/**
     * Appends the XML form of this object to the HTML body.
	 * @param indent 
	 * @param htmlHeader 
	 * @param htmlBody
	 * @param context
	 */
	public void addToHtmlFile(String indent,
			final StringBuilder htmlHeader,
			final StringBuilder htmlBody,
			ParserContext context)
	{
		htmlBody.append(toXmlString(indent, context));
	}
}
