package com.ti.ccstudio.grace.internal.adapters;

import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;

import java.beans.PropertyChangeListener;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.core.commands.IHandlerListener;

/**
 * The label of a widget, bound to a URI. Its listeners are told whenever the model changes, so
 * that the widget can look at its label and state again.
 */
public class LabelBindingsAdapter extends AbstractHandler
{
    private IUriString label;
    private int addIndent;
    private IBindingContext context;
    /**
     * A single listener instance is kept so that removeListener gets the same object that was
     * added. The event reports a change of the enabled state only.
     */
    private final PropertyChangeListener modelListener = e -> fireHandlerChanged(new HandlerEvent(this, true, false));

    /**
     * @param addIndent the number of spaces put after the label (none when below 1)
     */
    public void bindLabel(IUriString uri, int addIndent, IBindingContext context, IHandlerListener listener)
    {
        this.label = uri;
        this.addIndent = addIndent;
        this.context = context;
        addHandlerListener(listener);
        // The adapter listens to the context given last; unbindLabel removes it from that context.
        context.addListener(modelListener);
    }

    public void unbindLabel(IHandlerListener listener)
    {
        removeHandlerListener(listener);
        // context is null until bindLabel has run; unbinding before that only removes the handler
        // listener.
        if (context != null)
            context.removeListener(modelListener);
    }

    /** @throws IllegalStateException when the label has no value */
    public String getLabel()
    {
        // A null default lets a missing model value reach the exception below.
        Object text = UriString.bind(label, context, null);
        if (text == null)
            throw new IllegalStateException("no label"); //$NON-NLS-1$
        // "Speed" with addIndent 2 gives "Speed  ". Math.max keeps a negative indent from making
        // repeat throw.
        return text + " ".repeat(Math.max(0, addIndent)); //$NON-NLS-1$
    }

    @Override
    public Object execute(ExecutionEvent event)
    {
        // Does nothing on execute; the handler is used only for its change events.
        return null;
    }
}
