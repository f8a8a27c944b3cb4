package com.ti.ccstudio.grace.internal.parser;

/**
 * This implements an arbitrary (to GRACE) XML element.
 */
class ArbitraryXmlNode extends GenericXmlNode
{
	static class Factory extends GenericXmlNode.Factory
	{
		Factory(boolean allowText, String [] required,
			String [] optional,
			IXmlDocumentElementFactory [] childFactories)
		{
			super (allowText, required, optional, childFactories);
		}
		Factory(boolean allowText, String [] required)
		{
			super (allowText, required);
		}
		Factory(boolean allowText)
		{
			super(allowText);
		}

		@Override
		public IXmlDocumentElementFactory getFactory(String childName,
			AttributeMap attributes, 
			IXmlDocumentElement parent,
			ParserContext context)
			throws XMLParseException
		{
			// An unknown child tag yields null instead of an error, so the caller handles it in
			// some other way.
			try
			{
				return super.getFactory(childName, attributes, parent, context);
			}
			catch (XMLParseException e)
			{
				return null;  // Don't raise an error, allow this to be
				              // processed further.
			}
		}

		@Override
		protected AbstractXmlNode createXmlDocumentElement(
				String documentElementName)
		{
			return new ArbitraryXmlNode(documentElementName, this);
		}
		
	}

	/**
	 * @param tagName
	 * @param factory
	 */
	protected ArbitraryXmlNode(String tagName, ArbitraryXmlNode.Factory factory)
	{
		super(tagName, factory);
	}


    /**
     * Parse out the non-generic attributes for this object.
     * @param map
     * @param context
     * @throws XMLParseException
     */
    @Override
	protected void parseAttributes(final AttributeMap map, 
			ParserContext context) 
		throws XMLParseException
	{
		super.parseAttributes(map, context);
		// Every attribute is marked as used, so no unknown-attribute error is ever raised for this
		// node.
		map.touchAll();  // don't care what they are.
	}
	
	
}
