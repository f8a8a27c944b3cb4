/*
 * Root html element. Its factory accepts only a body child, it serves as its own page data, and it
 * records the source file during parsing. createWidgets sets up font, color and image registries
 * on the parent composite before any child widgets are built.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.ui.data.IPageData;
import com.ti.ccstudio.grace.ui.widgets.ColorRegistry;
import com.ti.ccstudio.grace.ui.widgets.FontRegistry;
import com.ti.ccstudio.grace.ui.widgets.ImageRegistry;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;

import org.eclipse.swt.widgets.Composite;

/**
 * Represents <html> node in Grace files.
 */
class Html extends AbstractXmlSinglularCollection
	implements IPageData
{
    static IXmlDocumentElementFactory			factory =
    		new Html.Factory();
    /**
     * Source file recorded in parseAttributes and later passed to the dev-tools menu.
     */
    private File filename;

    /*--------------------------------------------------------------[ Factory ]*/

    private static class Factory extends AbstractXmlSinglularCollection.Factory
    	{
	
	    Factory()
	    {
	    	// body is the only child tag this factory registers.
	    	addXmlElementFactory("body", Body.factory);
	    }
	
	    @Override
	    protected AbstractXmlNode createXmlDocumentElement(
	    		String						name)
	    {
	    	return new Html();
	    }
    }

    /*-------------------------------------------------------------[ dereference ]*/
    @Override
    public IPageData dereference(
    		Composite					parent,
    		WidgetFactoryContext		factoryContext)
    {
    	// The parsed document is already the page data, so no lookup is needed.
    	return this;
    }

    @Override
    public String getName()
    {
    	// Name, title and subtitle are not stored: these getters return null and the setters below
    	// discard the value.
    	return null;
    }

    @Override
    public String getSubtitle()
    {
    	return null;
    }

    @Override
    public String getTitle()
    {
    	return null;
    }

    @Override
    public void setName(
    		String						name)
    {
    }

    @Override
    public void setSubtitle(
    		String						subtitle)
    {
    }

    @Override
    public void setTitle(
    		String						title)
    {
    }

    @Override
	protected void parseAttributes(AttributeMap attributes, ParserContext parserContext) throws XMLParseException {
    	// Records the file the parser is reading; no attribute values are read here.
    	filename = parserContext.getFilename();
	}

	/*-----------------------------------------------------[ createWidgets ]*/
    @Override
    public void createWidgets(
    		ParentWindowStack 			parent,
    		WidgetFactoryContext		factoryContext)
    {
	    // Registries are created before super.createWidgets so the children built there can use
	    // them.
	    factoryContext.setFontRegistry(new FontRegistry(parent.getParent()));
	    factoryContext.setColorRegistry(new ColorRegistry(parent.getParent()));
	    factoryContext.setImageRegistry(new ImageRegistry(parent.getParent()));

	    // With dev tools on, the page body gets View Page Source and Reload Page as its context menu.
	    factoryContext.addDevToolsMenu(parent.getParent(), filename);

    	super.createWidgets(parent, factoryContext);
    }

	@Override
	public IUriBoolean getEnabled() {
		// The page root has no enabled or visible binding, so both getters return null.
		return null;
	}

	@Override
	public IUriBoolean getVisible() {
		return null;
	}
}
