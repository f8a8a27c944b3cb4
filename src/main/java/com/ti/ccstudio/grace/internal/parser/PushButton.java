/*
 * Creates the SWT button for a push button element and wraps it in a ModelButton adapter. The
 * adapter is bound to the link, label and image inherited from AbstractLabeledLink. For HTML
 * output the element maps to an input tag backed by the Dojo Button widget. Instances come only
 * from the nested Factory.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.internal.adapters.ModelButton;
import com.ti.ccstudio.grace.ui.internal.adapters.ModelControl;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Class that represents a push button element in
 * the Grace GUI XML file.
 */
class PushButton extends AbstractLabeledLink
{
    static AbstractControl.Factory factory = new Factory();

    // non-instantiable. Instances created by factory only.
    private PushButton()
    {
    }

    @Override protected ModelControl<?, ?> createAdapter(
        ParentWindowStack parentWindowStack, WidgetFactoryContext context)
    {
        Composite parent = parentWindowStack.getParent();
        // Created with empty text because bindLabel supplies it. Only alignment bits are passed,
        // and an SWT Button with no type bit is a push button.
        Button button = context.getToolkit().createButton(
            parent, "", getAlign()); //$NON-NLS-1$

        // Same forced-inheritance handling as the other controls, so the parent's background shows
        // behind the button.
        if (parent.getBackgroundMode() == SWT.INHERIT_FORCE)
        {
            button.setBackground(null);
        }

        // The adapter takes the link's GUID, or null when the element has no link.
        ModelButton adapter = new ModelButton(button, context.getModelContext(),
            link == null ? null : link.getGuid());

        // The page is passed so the link can be resolved through the file locator.
        adapter.bindLink(link, page, context.getFileLocator(), context
            .getBindingContext());
        adapter.bindLabel(label, context.getBindingContext(), context
            .getPage());
        adapter.bindImage(image, context.getImageLocator(), context
            .getBindingContext());

        return adapter;
    }

    /**
     * Factory to produce instances of this class.
     */
    private static class Factory extends AbstractLabeledLink.Factory
    {
        /**
         * The element name is ignored; each call yields a new button.
         */
        @Override public AbstractXmlNode createXmlDocumentElement(String name)
        {
            return new PushButton();
        }
    }

    @Override protected String getHtmlTagName()
    {
        return "input"; //$NON-NLS-1$
    }

    @Override protected String getDojoWidgetName()
    {
        return "Button"; //$NON-NLS-1$
    }
}
