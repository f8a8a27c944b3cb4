package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.adapters.LabelBindingsAdapter;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Control;

/**
 * ModelControl where what the user eventually sees is a label 
 * or has a label inside it.  For example, Button widgets have labels.  In
 * fact, a Button widget isn't the button graphics, so much as the label
 * of the button that the user presses.  In any case, the button's
 * widget is really a decoration on top of the label in the button.
 * 
 *
 */
abstract class AbstractModelLabel<T extends Control, B extends LabelBindingsAdapter> extends ModelControl<T,B> implements IHandlerListener {

    /**
     * Set by bindLabel; while it is null, label changes do not trigger a reflow.
     */
    protected WidgetFactoryContext.ScrolledPage formPage = null;
    
    public AbstractModelLabel(T aWidget, B bindings) {
        super(aWidget, bindings);
    }

    /**
     * Convenience method only invokes <code>bindLabel( uri, -1, context, formPage )</code>.
     * 
     * @param uri [IN] The URI used to lookup the label.
     * @param context [IN] The binding context.
     * @param formPage [IN] The parent form widget that may need to get reflowed.
     * @see #bindLabel(IUriString,int,IBindingContext,WidgetFactoryContext.ScrolledPage)
     */
    public void bindLabel( IUriString uri, IBindingContext context, WidgetFactoryContext.ScrolledPage formPage)
    {
        bindLabel( uri, -1, context, formPage);
    }

    /**
     * Use this method to bind a label to a model object.
     *   
     * @param uri [IN] The URI used to lookup the label.
     * @param addIndent [IN] If 1 or greater appends <i>addIndent</i> spaces to the label.
     *                 If -1, looks at the bindings of the referenced object to see if this
     *                 has the <i>indenting</i> attribute.  This is where you would additional
     *                 spaces in the title.
     * @param context [IN] The binding context.
     * @param formPage [IN] The parent form widget that may need to get reflowed.
     */
    public void bindLabel( IUriString uri, int addIndent, IBindingContext context, WidgetFactoryContext.ScrolledPage formPage)
    {
        // The bindings are set up before formPage is stored, so a reflow started during binding
        // still sees the previous page.
        getBindings().bindLabel(uri, addIndent, context, this);
        this.formPage = formPage;
    }
    
    public void dispose() {
        super.dispose();
        // Unbinding after super.dispose() keeps the label binding until the base class has
        // finished its own cleanup.
        getBindings().unbindLabel(this);
    }
    
    abstract protected String getLabel();
    
    abstract protected void setLabel(String str);

    public void doUpdateWidgetFromObjectModel()
    {
        // When the model data is changed in the UI data model,
        // update the label shown in the UI.
        try {
            // Only an actual change in the text calls setLabel and reflows; if the label can't be
            // read, the current one stays and the base update still runs.
            String label = getBindings().getLabel();
            if (!label.equals( getLabel() )) {
                setLabel(label);
                reflow();
            }
        } catch (Exception ex) {	
            // label not available; keep the current one
        }
        super.doUpdateWidgetFromObjectModel();
    }

    protected void reflow()
    {
        // A control placed with FormData is skipped; only other layouts make the page reflow when
        // the text changes length.
        if (formPage != null && !(getControl().getLayoutData() instanceof FormData)) {
            formPage.reflow();
        }
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // Events which trigger an update or validation of this widget.
    // ////////////////////////////////////////////////////////////////////////

    // This widget doesn't do anything with value changes, because they
    // shouldn't happen.  This usually means this class doesn't
    // respond to updates from the model, but doUpdateWidgetFromObjectModel() 
    // is invoked by superclass (ModelControl) and that method is
    // overridden here to respond to updates from the model.
	@Override
	protected void doValueChanged() {
		
	}
	

	@Override
	public void handlerChanged(HandlerEvent handlerEvent) {
		// A change in the handler can change whether the command can run, so the widget's enabled
		// state is worked out again.
		updateEnabled();
	}
}
