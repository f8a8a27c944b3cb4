/*
 * Root collection element that accepts table, form, control and code children, plus whatever
 * entries Header.createHeaderEntries registers. It gives its parent a grid layout before building
 * the child widgets.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.GridWrapLayout;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.widgets.Composite;

class Body extends AbstractXmlCollection
{
    static final IXmlDocumentElementFactory factory = new Body.Factory();
    
    protected static class Factory extends AbstractXmlCollection.Factory
    {
        protected Factory()
        {
            addXmlElementFactory("table", Table.factory);
            addXmlElementFactory("form", Form.factory);
            addXmlElementFactory("control", Control.factory);
            addXmlElementFactory("code", Code.factory);
            Header.createHeaderEntries(this);
        }

        @Override
        protected AbstractXmlNode createXmlDocumentElement(
                String documentElementName)
        {
            return new Body();
        }
    } // class Factory

    @Override
	public void createWidgets(final ParentWindowStack parents,
                              WidgetFactoryContext context)
    {
		Composite parent = parents.getParent();
		// The layout must be set on the shared parent before the base class creates children,
		// because createComposite picks each child's layout data (GridWrapData, GridData or
		// TableWrapData) by testing the parent's layout type.
		parent.setLayout( new GridWrapLayout() );
		super.createWidgets(parents, context);
	}
}
