/*
 * Represents an h1 to h6 heading as a collapsible form section whose client composite holds the
 * content that follows it. The factory takes the level from the tag's digit. createWidgets gives
 * levels 1 to 4 a title-bar twistie and deeper levels a tree node, then registers the client with
 * the parent stack under that level. The collapsed state is read from the style attribute in
 * parseAttributes, applied to the section in createWidgets and written back in
 * addAttributesStrings.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.GridComposite;
import com.ti.ccstudio.grace.ui.widgets.GridWrapData;
import com.ti.ccstudio.grace.ui.widgets.GridWrapLayout;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;

class Header extends AbstractXmlTextNode
{
	/**
	 * Heading depth taken from the tag digit; getTagName rebuilds the tag from it, so h3
	 * round-trips as "h3".
	 */
	private int			level;
	private static IXmlDocumentElementFactory factory = new Header.Factory();

	/**
	 * Starts true; only a style entry exactly equal to visibility:collapsed clears it.
	 */
	private boolean expanded = true;
	private static final String COLLAPSED = "visibility:collapsed";
	private static final String STYLE = "style";

	/*----------------------------------------------------------[ constructor ]*/
	private Header(
			int level)
	{
		this.level = level;
	}

	public void createWidgets(ParentWindowStack parent, WidgetFactoryContext factoryContext)
	{
		FormToolkit toolkit = factoryContext.getToolkit();
		final WidgetFactoryContext.ScrolledPage page = factoryContext.getPage();
		int style;
		// Levels 1 to 4 get a title bar with a twistie; level 5 and deeper get an indented tree
		// node.
		if (level < 5)
			style = Section.TITLE_BAR |
				Section.TWISTIE |
				Section.EXPANDED;
		else
			style = Section.TREE_NODE |
				Section.CLIENT_INDENT |
				Section.EXPANDED;
		Section section =
				toolkit.createSection(
						parent.getParentOfHeading(level),
						Section.EXPANDED |
						style);

		String headingString = getText();
		if (headingString != null)
		{
			// SWT treats a single & as a mnemonic marker, so each one is doubled to show it
			// literally.
			headingString = headingString.replace("&", "&&");
		}
		section.setText(headingString);
		// The layout data must match the parent's layout class; any parent that is neither a
		// GridWrapLayout nor a GridLayout is given TableWrapData.
		if (section.getParent().getLayout() instanceof GridWrapLayout)
		{
			section.setLayoutData(new GridWrapData(3, 3));
		}
		else if (section.getParent().getLayout() instanceof GridLayout)
		{
			section.setLayoutData(new GridData(GridData.FILL_BOTH));
		}
		else
		{
			section.setLayoutData(new TableWrapData(TableWrapData.FILL, TableWrapData.FILL));
		}
		Composite client = GridComposite.createComposite(toolkit, section, SWT.NONE);
		section.setClient(client);
		GridWrapLayout layout =
				new GridWrapLayout();
		client.setLayout(layout);
		// Registers the client under this level with the parent stack, the same stack that
		// getParentOfHeading consulted above.
		parent.enterHeading(level, client);
		section.setExpanded(expanded);
		section.addExpansionListener(new ExpansionAdapter () {
			public void expansionStateChanged (ExpansionEvent e) {
				// Reflows the scrolled page so the space the section takes or frees when it opens
				// or closes is laid out again.
				page.reflow();
			}
		});

	}

	/*-------------------------------------------------[ createHeaderEntries ]*/
	static void createHeaderEntries(
			AbstractXmlCollection.Factory factory)
	{
		// Registers h1 through h6 with one shared factory; the factory itself would accept digits
		// up to 9, but only these six tags are registered here.
		for (int level = 1; level < 7; ++level)
		{
			factory.addXmlElementFactory("h" + level, Header.factory);
		}
	}

	@Override
	public String getTagName()
	{
		return "h" + level;
	}

	/*-----------------------------------------------------[ countChildren ]*/
	static int countChildren(
			ArrayList<IXmlDocumentElement>			arrayList)
	{
		// Counts every element up to and including the first heading, then each later heading
		// whose tag sorts at or before the last counted one, meaning the same or a shallower
		// level. Example: p, h2, p, h3, h2, h1 gives 1, 2, skip, skip, 3, 4. Tags compare as
		// strings, which orders single-digit levels correctly.
		int count = 0;
		String lastHeading = null;
		for (IXmlDocumentElement item : arrayList)
		{
			// every element before the first heading counts as a child
			if (lastHeading == null) ++count;
			if (    item instanceof Header)
			{
				String heading = item.getTagName();
				if (lastHeading == null)
					lastHeading = heading;
				else if (heading.compareTo(lastHeading) <= 0)
				{
					++count;
					lastHeading = heading;
				}
			}
		}
		return count;
	}

	@Override
	protected void parseAttributes(AttributeMap attributes, ParserContext parserContext) throws XMLParseException
	{
		super.parseAttributes(attributes, parserContext);

		// read the style attribute
		String s = Validator.asString.getAttribute(STYLE, null, attributes);

		// if the style attribute contained the "collapsed" style
		if (s != null)
		{
			// Entries are split on semicolons and must match exactly, with no added spaces, for
			// the section to start collapsed.
			for (String item : s.split(";"))
			{
				if (item.compareTo(COLLAPSED) == 0)
				{
					expanded = false;
				}
			}
		}
	}

	@Override
	protected void addAttributesStrings(StringBuilder string, ParserContext parserContext)
	{
		super.addAttributesStrings(string, parserContext);

		// if collapsed, add back the collapsed style
		if (!expanded)
		{
			// Only the collapsed entry is written back; an expanded heading emits no style
			// attribute.
			string.append(parserContext.toAttributeString(STYLE, COLLAPSED));
		}
	}

	private static class Factory extends AbstractXmlTextNode.Factory {

		@Override
		public AbstractXmlNode createXmlDocumentElement(
				String tag)
		{
			// Reads the character after h, so h3 gives 3; the tag needs at least two characters.
			// Values outside 1 to 9 are clamped, so h0 becomes level 1.
			int level = tag.charAt(1) - '0';
			if (level < 1) level = 1;
			else if (level > 9) level = 9;
			return new Header(level);
		}

	}
}
