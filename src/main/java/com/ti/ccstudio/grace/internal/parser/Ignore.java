/*
 * Placeholder for elements the parser skips. Its factory yields no node and returns itself for any
 * tag, and every element method does nothing or returns null or false.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

class Ignore implements IXmlDocumentElement
{

	static IXmlDocumentElementFactory			factory = new Factory();

	protected static class Factory
		implements IXmlDocumentElementFactory
	{

		@Override
		public IXmlDocumentElement createXmlDocumentElement(
				String							name,
				AttributeMap					attributes,
				ParserContext					parser)
			throws XMLParseException
		{
			// ignored elements produce no node
			return null;
		}

		@Override
		public IXmlDocumentElementFactory getFactory(
				String							name,
				AttributeMap					attributes,
				IXmlDocumentElement				parent,
				ParserContext					parser)
			throws XMLParseException
		{
			// Returns this same factory for any name, so any tag it is asked about is handled, and
			// skipped, the same way.
			return this;
		}
	}
	

    @Override
    public String toXmlString(
    		String indent, ParserContext context)
    {
    	// Returns null rather than an empty string, so an ignored element contributes no XML text.
    	return null;
    }

    @Override
    public void addToHtmlFile(
    		String indent, StringBuilder htmlString,StringBuilder postBodyString, ParserContext parserContext)
    {
    }

    /*-----------------------------------------------------[ createWidgets ]*/
    @Override
    public void createWidgets(
    		ParentWindowStack 			parent,
    		WidgetFactoryContext		factoryContext)
    {
    }

	/*---------------------------------------------------------[ addChild ]*/
	@Override
	public void addChild(
			IXmlDocumentElement						child)
	{
    }

    /*----------------------------------------------------------[ addText ]*/
    @Override
	public void addText(String string)
    	throws XMLParseException
    {
    }

    @Override
    public String getTagName() {
    	return null;
    }

	/* (non-Javadoc)
	 * @see com.ti.ccstudio.grace.internal.parser.IXmlDocument#canGrabHorizontalSpace()
	 */
	public boolean canGrabHorizontalSpace() {
		// Never asks for extra horizontal space.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ti.ccstudio.grace.internal.parser.IXmlDocumentElement#validate(ParserContext)
	 */
	@Override
	public void validate(ParserContext parserContext) throws XMLParseException {
	}
}
