package com.ti.ccstudio.grace.ui.internal.adapters;

import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriElement;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.internal.parser.AbstractControl;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

/**
 * Keeps a widget and the model in step: the widget shows the model's values, follows its visible,
 * enabled and tooltip values, and is refreshed on every change of the model; the user's input is
 * written back through doValueChanged.
 */
public abstract class ModelControl<T extends Control, B>
{
    private final T control;
    private final B bindings;
    private IBindingContext context;
    private IUriBoolean visible;
    private IUriBoolean enabled;
    private IUriString tooltip;
    /**
     * Model changes may come from any thread; syncExec runs the refresh on the widget's display
     * thread and waits for it. The disposed check comes first because a disposed widget cannot
     * give its display.
     */
    private final PropertyChangeListener modelListener = e -> {
        if (!getControl().isDisposed())
            getControl().getDisplay().syncExec(this::updateWidgetFromObjectModel);
    };

    public ModelControl(T control, B bindings)
    {
        this.control = control;
        this.bindings = bindings;
        // Once the widget is gone the model must stop calling into it, so disposing the widget
        // drops the model listener.
        control.addListener(SWT.Dispose, e -> dispose());
    }

    public B getBindings() { return bindings; }
    public T getControl() { return control; }

    /** The widget keeps the element of the page it was built for. */
    public void setXmlDocumentElement(AbstractControl element)
    {
        control.setData(AbstractControl.class.getName(), element);
    }

    /** The widget's listeners on the user's input are added here. */
    public void initializeAdapter()
    {
    }

    public void dispose()
    {
        if (context != null)
            context.removeListener(modelListener);
    }

    /** The model's current value of uri, or defaultValue. */
    protected Object bind(IUriElement uri, Object defaultValue)
    {
        return UriString.bind(uri, context, defaultValue);
    }

    /** Writes value to the model when uri is a value: URI. */
    protected void write(IUriElement uri, Object value)
    {
        // Only value: URIs name a model path to write; any other URI, or null, leaves the model as
        // it is.
        if (uri != null && UriUtility.isValue(uri.toString()))
            context.setValue(UriUtility.getPath(uri.toString()), value);
    }

    /** An image read through the locator, disposed with the widget; null when there is none. */
    protected Image loadImage(IUriString image, IFileLocator locator)
    {
        Object path = bind(image, null);
        if (path == null)
            return null;
        // Each call makes a new image, so each gets its own dispose listener; images hold system
        // resources that the collector does not free.
        final Image loaded = ImageDescriptor.createFromURL(locator.getAbsoluteURL(UriUtility.getPath(path.toString()))).createImage();
        control.addListener(SWT.Dispose, e -> loaded.dispose());
        return loaded;
    }

    /**
     * These only record the context; the model is listened to once setBindingContext is called.
     */
    public void bindVisible(IUriBoolean uri, IBindingContext context) { visible = uri; this.context = context; }
    public void bindEnabled(IUriBoolean uri, IBindingContext context) { enabled = uri; this.context = context; }
    public void bindTooltip(IUriString uri, IBindingContext context) { tooltip = uri; this.context = context; }

    /** The id names the widget (and, in lists, a missing value). */
    public void bindIdentifier(String id, IBindingContext context)
    {
        this.context = context;
        control.setData("id", id); //$NON-NLS-1$
    }

    public void bindHelp(String helpId)
    {
        control.setData("help", helpId); //$NON-NLS-1$
    }

    /** Listens to the model from now on. */
    public void setBindingContext(IBindingContext context)
    {
        // The listener leaves the earlier context first, so only one context refreshes this
        // widget.
        if (this.context != null)
            this.context.removeListener(modelListener);
        this.context = context;
        context.addListener(modelListener);
    }

    public void updateWidgetFromObjectModel()
    {
        if (!control.isDisposed())
            doUpdateWidgetFromObjectModel();
    }

    public void doUpdateWidgetFromObjectModel()
    {
        // Anything but Boolean.TRUE hides the widget; the default keeps it shown when the model
        // gives nothing.
        boolean show = Boolean.TRUE.equals(bind(visible, Boolean.TRUE));
        // The parent is laid out again only on a change, so its layout can give or take back the
        // widget's room.
        if (show != control.getVisible())
        {
            control.setVisible(show);
            control.getParent().layout(true);
        }
        updateEnabled();
        // With no tooltip bound, the tooltip is left alone, so one set some other way stays.
        if (tooltip != null)
        {
            Object tip = bind(tooltip, null);
            control.setToolTipText(tip == null ? null : tip.toString());
        }
    }

    protected void updateEnabled()
    {
        control.setEnabled(Boolean.TRUE.equals(bind(enabled, Boolean.TRUE)));
    }

    /** Called on the user's input. */
    protected abstract void doValueChanged();

    public void addPopupContextMenu(final ArrayList<IAction> actions, final IMenuListener handler)
    {
        // No menu is made when there is nothing to put in it.
        if (actions.isEmpty() && handler == null)
            return;
        MenuManager menu = new MenuManager();
        // The menu is emptied before each showing and refilled by the listener, so the handler can
        // add items that fit the moment.
        menu.setRemoveAllWhenShown(true);
        menu.addMenuListener(m -> {
            for (IAction action : actions)
                m.add(action);
            if (handler != null)
                handler.menuAboutToShow(m);
        });
        control.setMenu(menu.createContextMenu(control));
    }

    public void setScrollListenerManager(Listener scrollListener)
    {
        control.addListener(SWT.MouseWheel, scrollListener);
    }
}
