package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.databinding.DetailsBindingContext;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.widgets.GridComposite;
import com.ti.ccstudio.grace.ui.widgets.GridWrapData;
import com.ti.ccstudio.grace.ui.widgets.GridWrapLayout;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Base class for XML document elements that contain child elements.
 */
abstract class AbstractXmlCollection extends AbstractXmlNode
{
    protected static final int COMPOSITE_BORDER = 0;

	/**
	 * Children are kept in document order; widget creation, serialization and HTML output all walk
	 * this list in that order.
	 */
	protected ArrayList<IXmlDocumentElement> children = 
		new ArrayList<IXmlDocumentElement>(5);
	
    protected static final String CONTEXT = "context"; //$NON-NLS-1$
    protected IUriString thisContext;

    abstract static class Factory extends AbstractXmlNode.Factory
    {
        /**
         * Maps a child tag name to the factory that builds it. A second registration under the
         * same tag replaces the first.
         */
        private HashMap<String, IXmlDocumentElementFactory> factories = 
        	new HashMap<String, IXmlDocumentElementFactory>();

        protected Factory() { }

        /**
         * @param tagName
         * @param factory
         */
        protected void addXmlElementFactory(String tagName,
			IXmlDocumentElementFactory factory)
		{
			factories.put(tagName, factory);
		}

        @Override
        public IXmlDocumentElementFactory getFactory(String tagName,
        	AttributeMap attributes, IXmlDocumentElement parent,
			ParserContext context) throws XMLParseException
        {
        	IXmlDocumentElementFactory factory = factories.get(tagName);
        	if (factory != null)
        		return factory;
           	// Any tag not registered with this factory is an error, and the message lists every
           	// tag that would have been accepted.
           	throw new XMLParseException(composeUnknownChildErrMsg(tagName));
        }
        
        
    	/**
    	 * Explains to user that a particular child element was unexpected.
    	 */
    	private String composeUnknownChildErrMsg(String tagName)
    	{
            StringBuffer sb = new StringBuffer();
            sb.append("<form><p>I do not recognize the document element &lt;"); //$NON-NLS-1$
            sb.append(tagName);
            sb.append("&gt;.  To be honest, I was expecting one of the following:</p>"); //$NON-NLS-1$
            // The accepted tags come out in hash map order, so the list in the message has no
            // fixed ordering.
            for (String childName : factories.keySet())
            {
                sb.append("<li indent =\"25\" bindent=\"10\">&lt;"); //$NON-NLS-1$
                sb.append(childName);
                sb.append("&gt;</li>"); //$NON-NLS-1$
            }
            sb.append("</form>"); //$NON-NLS-1$
            return sb.toString();
    	}

		/**
		 * @return Returns the factories.
		 */
		HashMap<String, IXmlDocumentElementFactory> getFactories()
		{
			return factories;
		}

    } // class Factory

    
    protected interface ITraverseNode
    {
    	/**
    	 * @param node
    	 * @return Should return true to stop this traversal.
    	 */
    	boolean onTraverse(IXmlDocumentElement node);
    }
    

    @Override
    public void addChild(IXmlDocumentElement child) throws XMLParseException
    {
    	children.add(child);
    }


    public void createWidgets(ParentWindowStack parents,
                              WidgetFactoryContext context)
    {
        // Contexts are saved before children run, so that a nested context attribute can be undone
        // afterwards.
        if (children == null) return;
		IBindingContext saveBindingContext = context.getBindingContext();
		IModelContext saveModelContext = context.getModelContext();
		
		if (thisContext != null)
		{   // create details context only when there is one.
			// The context attribute is bound against the enclosing binding context, so a relative
			// reference resolves from the parent's details scope.
			IModelContext detailsModelContext = saveModelContext.
				createDetailsModelContext(UriString.
					bind(thisContext, saveBindingContext, null));
			context.setBindingContext(new DetailsBindingContext(saveBindingContext,
				detailsModelContext.createBindingContext()));
			context.setModelContext(detailsModelContext);
		}
		
        for (IXmlDocumentElement child : children)
        {
            child.createWidgets(parents, context);
        }
		
		// Restoring after the loop keeps sibling elements from seeing this element's details
		// context. An exception thrown by a child would skip this restore.
		if (thisContext != null)
		{   // restore contexts.
			context.setBindingContext(saveBindingContext);
			context.setModelContext(saveModelContext);
		}
    }

    protected int countNumberOfTableColumns()
    {
        return 1;
    }


    @Override
    protected String getTagBody(String indent, ParserContext context)
    {
        // Returning null with no children makes toXmlString write a self-closing tag.
        if (children.size() == 0)
            return null;
        
        StringBuilder sb = new StringBuilder("\n"); //$NON-NLS-1$
        for (IXmlDocumentElement child : children)
        {
            sb.append(child.toXmlString(indent, context));
            sb.append('\n');
        }
        return sb.toString();
    }
    

    /**
     * Process all descendants of this node, recursively.
     * @param traverser
     */
    protected void traverseNodes(AbstractXmlCollection.ITraverseNode traverser)
    {
    	for (IXmlDocumentElement child : children)
    	{
    		// Returning true stops only the current level's loop. An enclosing call whose own loop
    		// is not finished goes on with its next child.
    		if (traverser.onTraverse(child)) break;
    		if (child instanceof AbstractXmlCollection)
    			((AbstractXmlCollection) child).traverseNodes(traverser);
    	}
    }

    /**
     * @return Returns first child of this node of given type. May be null.
     */
	IXmlDocumentElement getChildByName(String tagName)
	{
		return getChildByName(tagName, 0);
	}


	/**
	 * @param whichOne  0 for first, 1 for second, etc.
	 * @return Returns proper child of this node of given name. May be null.
	 */
	IXmlDocumentElement getChildByName(String tagName, int whichOne)
	{
		// whichOne counts down once per matching child only. For example, with tagName "a" and
		// whichOne 1 over children a, b, a, the second "a" is returned. A null tagName matches
		// every child.
		for (IXmlDocumentElement ret : children)
			if ((tagName == null || ret.getTagName().compareTo(tagName) == 0) &&
					whichOne-- <= 0)
				return ret;
		return null;
	}


    /**
     * Returns true if any child can grab horizontal space.
     */
    @Override
    public boolean canGrabHorizontalSpace()
    {
        // A container grows horizontally as soon as any one of its children can.
        for (IXmlDocumentElement child : children)
            if (child.canGrabHorizontalSpace())
                return true;
        return false;
    }

    /**
     * @param numColumns
     * @param horizontalSpan
     * @param stack
     * @param context
     * @return
     */
    ParentWindowStack createComposite(int numColumns, int horizontalSpan,
    	ParentWindowStack stack, WidgetFactoryContext context)
    {
        // The layout data type must match the parent's layout, or the layout ignores it or fails.
        // A parent with any other layout gets no layout data at all.
        Layout parentLayout = stack.getParent().getLayout();
        boolean grabHorizontal = canGrabHorizontalSpace();
        
        Composite newComposite = GridComposite.createComposite(
              context.getToolkit(), stack.getParent(), COMPOSITE_BORDER);
        
        if (parentLayout instanceof GridWrapLayout)
        {
            GridWrapData data = new GridWrapData(grabHorizontal ? 4 : 3,
                        3, horizontalSpan);
            newComposite.setLayoutData(data);
        }
        else if (parentLayout instanceof GridLayout)
        {
            GridData data = new GridData(SWT.FILL, SWT.FILL, grabHorizontal, false);
        	data.horizontalSpan = horizontalSpan;
            newComposite.setLayoutData(data);
        }
        else if (parentLayout instanceof TableWrapLayout)
        {
            TableWrapData data = new TableWrapData(TableWrapData.FILL, TableWrapData.FILL);
            data.grabHorizontal = grabHorizontal;
        	data.colspan = horizontalSpan;
            newComposite.setLayoutData(data);
        }

        int borderWidth = 0;
        GridWrapLayout layoutOfNewComposite = new GridWrapLayout(numColumns,
        	borderWidth, 5);
        newComposite.setLayout(layoutOfNewComposite);
        return new ParentWindowStack(newComposite);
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
		thisContext = UriString.asValueReference.
			getAttribute(CONTEXT, null, map);
		// The context attribute is removed from the map before the superclass runs, so it is never
		// reported as unknown.
		super.parseAttributes(map, context);
    }


	/**
	 * In parents, specific attributes must be serialized, and then they
	 * must recursively call this function to add the generic attributes that
	 * are common to all objects.
	 */
	@Override
	protected void addAttributesStrings(StringBuilder sb, ParserContext context)
	{
		// The context attribute is written before the generic attributes, mirroring the order they
		// are parsed in.
		sb.append(context.toAttributeString(CONTEXT, thisContext));
		super.addAttributesStrings(sb, context);
	}
	
	/**
     * Add the HTML form for this object.
	 * @param indent
	 * @param htmlHeader
	 * @param htmlBody
	 * @param context
	 */
	@Override
	public void addToHtmlFile(String indent, 
							  final StringBuilder htmlHeader,
							  final StringBuilder htmlBody,
							  ParserContext context)
	{
		if (children.size() > 0)
		{
			// Each child's HTML is followed by a newline, so every child begins on its own line.
			htmlBody.append("\n"); //$NON-NLS-1$
			for (IXmlDocumentElement child : children)
			{
				child.addToHtmlFile(indent, 
						htmlHeader, htmlBody, context);
				htmlBody.append("\n"); //$NON-NLS-1$
			}
		}
	}


}
