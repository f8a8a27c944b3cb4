/*
 * Builds an SWT check-box button and binds its value, label and image through a ModelCheckBox
 * adapter. For HTML output it emits the inherited widget markup, followed by a separate Dojo label
 * element placed beside the box.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.internal.adapters.ModelCheckBox;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The <code>&lt;checkBox&gt;</code> element: a check box bound to a value,
 * with an optional label and image.
 */
class CheckBox extends AbstractLabeledVariable
{

    private static class Factory extends AbstractLabeledVariable.Factory
    {

        @Override
        public AbstractXmlNode createXmlDocumentElement(String documentElementName)
        {
            return new CheckBox();
        }
    }  // class Factory
    static AbstractControl.Factory factory = new Factory();

    private CheckBox() { }


	@Override
	protected ModelControl<?, ?> createAdapter(ParentWindowStack parents,
                                                WidgetFactoryContext context)
	{
		Composite parent = parents.getParent();
		// The button text is empty because the label comes through bindLabel below. The alignment
		// flags from getAlign are OR'ed with SWT.CHECK.
		Button control = context.getToolkit().createButton(parent, "", getAlign() | SWT.CHECK);
		// When the parent forces its background onto its children, resetting the button's own
		// background with null lets the inherited one show through.
		if( parent.getBackgroundMode() == SWT.INHERIT_FORCE )
		{
			control.setBackground( null );
		}
		// The adapter is keyed by the value's GUID and uses the current model context, which an
		// enclosing collection with a context attribute may have replaced with a details context.
		ModelCheckBox adapter = new ModelCheckBox(
				control, context.getModelContext(),
				value.getGuid());
		adapter.bindValue(value, context.getBindingContext());
		adapter.bindLabel(label, context.getBindingContext(), context.getPage());
		adapter.bindImage(image, context.getImageLocator(), context.getBindingContext());
		return adapter;
	}


	@Override
	protected String getDojoWidgetName()
	{
		return "CheckBox"; //$NON-NLS-1$
	}

	@Override
	public void addToHtmlFile(	String indent,
								final StringBuilder htmlHeader,
								final StringBuilder htmlBody,
								ParserContext context)
	{
		// Render the CheckBox.
		super.addToHtmlFile(indent, htmlHeader, htmlBody, context);
		
		// Render a separate text label used solely for labeling the CheckBox.
		if( label != null )
		{
			// forAttr is built from this element before setWidgetId is called for the label. It is
			// appended only at the end of the tag.
			String forAttr = context.toAttributeString("for", this);

			htmlBody.append("\n"); //$NON-NLS-1$
			htmlBody.append( indent );
			htmlBody.append( "<label" ); //$NON-NLS-1$
			context.setWidgetId("checkboxLabel", true); //$NON-NLS-1$
			
			htmlBody.append( context.toAttributeString( "label", label ) ); //$NON-NLS-1$
			htmlBody.append( context.toAttributeString( "image", image ) ); //$NON-NLS-1$
			htmlBody.append( context.toAttributeString( "id", id ) ); //$NON-NLS-1$
			htmlBody.append( " data-dojo-type=\"gc.dijit.Label\"" ); //$NON-NLS-1$
			StringBuilder sb = new StringBuilder();
			sb.append( context.toAttributeString("align", align));
			sb.append(" position: absolute;"); //$NON-NLS-1$
			sb.append(context.toAttributeString("z-index", this));
			// The box is treated as a square as tall as pos.height, so the label starts that far
			// to the right and is that much narrower. For example, pos x=10, width=120, height=16
			// gives left 26 and width 104.
			sb.append(context.toAttributeString("left", Integer.valueOf(pos.x + pos.height)));
			sb.append(context.toAttributeString("top", Integer.valueOf(pos.y)));
			sb.append(context.toAttributeString("width", Integer.valueOf(pos.width - pos.height)));
			sb.append(context.toAttributeString("height", Integer.valueOf(pos.height)));
			
			htmlBody.append( context.toAttributeString("style", sb.toString())); //$NON-NLS-1$
			htmlBody.append( context.toAttributeString( "display", displayFormat ) ); //$NON-NLS-1$
			htmlBody.append( forAttr );
			htmlBody.append( "></label>" ); //$NON-NLS-1$
		}
	}

}
