/*
 * Turns a labeled-link element into a clickable hot region registered with the widget factory
 * context, not a widget of its own. It exports as a Dojo Image in an img tag.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

class HotSpot extends AbstractLabeledLink
{
	protected HotSpot()
	{
	}

	static AbstractControl.Factory				factory =
			new HotSpot.Factory();

	/*-----------------------------------------------------[ parseAttributes ]*/
	@Override
	protected void parseAttributes(
			AttributeMap					attributes,
			ParserContext					parser)
		throws XMLParseException
	{
		super.parseAttributes(attributes, parser);
		// A hot spot shows no text, so label is rejected, and the font and color attributes are
		// hidden.
		attributes.explicitlyDisallowAttribute("label");
		attributes.explicitlyHideAttribute("background");
		attributes.explicitlyHideAttribute("foreground");
		attributes.explicitlyHideAttribute("fill");
		attributes.explicitlyHideAttribute("fontname");
		attributes.explicitlyHideAttribute("fontHeight");
		attributes.explicitlyHideAttribute("bold");
		attributes.explicitlyHideAttribute("italic");
	}

	@Override
	protected ModelControl<?, ?> createAdapter(ParentWindowStack parent, final WidgetFactoryContext factoryContext)
	{
		factoryContext.addHotLink(getScaledPosition(factoryContext), visible, enabled, tooltip, image, link, page);
		// No adapter is built because the context keeps the hot link, so callers get null here.
		return null;
	}

	@Override
	protected String getDojoWidgetName() {
		return "Image";
	}

	@Override
	protected String getHtmlTagName() {
		return "img";
	}

	/*--------------------------------------------------------------[ Factory ]*/
	protected static class Factory extends AbstractLabeledLink.Factory
	{

		@Override
		protected AbstractXmlNode createXmlDocumentElement(
				String					tag)
		{
			return new HotSpot();
		}
	}
}
