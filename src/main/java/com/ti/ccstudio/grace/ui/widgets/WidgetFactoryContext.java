package com.ti.ccstudio.grace.ui.widgets;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.ui.actions.ReloadPageAction;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * What a page's elements need while they build their widgets.
 */
public class WidgetFactoryContext
{
    /** The scrolled form a page is built in. */
    public static class ScrolledPage extends ScrolledForm
    {
        public ScrolledPage(Composite parent, int style)
        {
            super(parent, style);
            throw new UnsupportedOperationException("issue 3");
        }

        public void reflow()
        {
            throw new UnsupportedOperationException("issue 3");
        }
    }

    /** Dev tools are on when the system property com.ti.ccstudio.grace.devtools is true. */
    public static boolean isGraceDevToolsEnabled()
    {
        return Boolean.getBoolean("com.ti.ccstudio.grace.devtools"); //$NON-NLS-1$
    }

    public IBindingContext getBindingContext() { throw new UnsupportedOperationException("issue 3"); }
    public void setBindingContext(IBindingContext context) { throw new UnsupportedOperationException("issue 3"); }
    public IModelContext getModelContext() { throw new UnsupportedOperationException("issue 3"); }
    public void setModelContext(IModelContext context) { throw new UnsupportedOperationException("issue 3"); }
    public FormToolkit getToolkit() { throw new UnsupportedOperationException("issue 3"); }
    public ScrolledPage getPage() { throw new UnsupportedOperationException("issue 3"); }
    public IFileLocator getImageLocator() { throw new UnsupportedOperationException("issue 3"); }
    public IFileLocator getFileLocator() { throw new UnsupportedOperationException("issue 3"); }
    public ArrayList<IAction> getContextMenuActions() { throw new UnsupportedOperationException("issue 3"); }
    public IMenuListener getContextMenuHandler() { throw new UnsupportedOperationException("issue 3"); }
    public ReloadPageAction.IReloadListener getReloadListener() { throw new UnsupportedOperationException("issue 5"); }
    public ISelectionProvider getSelectionProvider() { throw new UnsupportedOperationException("issue 3"); }
    public Listener getScrollListenerManager() { throw new UnsupportedOperationException("issue 3"); }
    public Rectangle getScaledPosition(Rectangle position) { throw new UnsupportedOperationException("issue 3"); }
    public java.awt.Font createFont(String name, int height, boolean bold, boolean italic) { throw new UnsupportedOperationException("issue 3"); }
    public org.eclipse.swt.graphics.Font convertFont(java.awt.Font font) { throw new UnsupportedOperationException("issue 3"); }
    public java.awt.Color createColor(String color) { throw new UnsupportedOperationException("issue 3"); }
    public org.eclipse.swt.graphics.Color convertColor(java.awt.Color color) { throw new UnsupportedOperationException("issue 3"); }
    public java.awt.Color getActiveForegroundColor() { throw new UnsupportedOperationException("issue 3"); }
    public java.awt.Color getActiveBackgroundColor() { throw new UnsupportedOperationException("issue 3"); }
    public java.awt.Color getActiveFillColor() { throw new UnsupportedOperationException("issue 3"); }
    public void setFontRegistry(FontRegistry registry) { throw new UnsupportedOperationException("issue 3"); }
    public void setColorRegistry(ColorRegistry registry) { throw new UnsupportedOperationException("issue 3"); }
    public void setImageRegistry(ImageRegistry registry) { throw new UnsupportedOperationException("issue 3"); }
    public ColorRegistry getColorRegistry() { throw new UnsupportedOperationException("issue 3"); }

    public void addHotLink(Rectangle position, IUriBoolean visible, IUriBoolean enabled, IUriString tooltip,
        IUriString image, IUriString link, IUriString page)
    {
        throw new UnsupportedOperationException("issue 3");
    }
}
