package com.ti.ccstudio.grace.ui.widgets;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.ui.actions.ReloadPageAction;
import com.ti.ccstudio.grace.ui.actions.ViewPageSourceAction;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * What a page's elements need while they build their widgets: the toolkit, the page, the model,
 * the files, fonts, colours and images, and the form whose controls are being placed.
 */
public class WidgetFactoryContext
{
    /** The scrolled form a page is built in; its body holds the page. */
    public static class ScrolledPage extends ScrolledForm
    {
        public ScrolledPage(Composite parent, int style)
        {
            super(parent, style);
        }

        /** Lays the page out again after its content changed size. */
        public void reflow()
        {
            // true flushes the cached sizes, so a control that grew is measured again.
            reflow(true);
        }
    }

    private final FormToolkit toolkit;
    private final ScrolledPage page;
    private final IFileLocator fileLocator;
    private final ReloadPageAction.IReloadListener reloadListener;
    /**
     * Shared with callers through getContextMenuActions. Actions added there before
     * addDevToolsMenu show up in the menu.
     */
    private final ArrayList<IAction> contextMenuActions = new ArrayList<IAction>();
    private IBindingContext bindingContext;
    private IModelContext modelContext;
    private FontRegistry fontRegistry;
    private ColorRegistry colorRegistry;
    private ImageRegistry imageRegistry;
    private Composite form;
    private int formDpi;

    /** The mouse wheel over a control scrolls the page. */
    private final Listener scrollListener = event -> {
        Point origin = getPage().getOrigin();
        // A positive count, a wheel turn upward, moves the origin up by 16 pixels a notch: 3
        // notches give 48.
        getPage().setOrigin(origin.x, origin.y - event.count * 16);
        // Keeps the control under the mouse from scrolling itself as well.
        event.doit = false;
    };

    public WidgetFactoryContext(FormToolkit toolkit, ScrolledPage page, IModelContext model,
        IFileLocator fileLocator, ReloadPageAction.IReloadListener reloadListener)
    {
        this.toolkit = toolkit;
        this.page = page;
        this.modelContext = model;
        // Made once from the model given here; setModelContext later leaves this binding context
        // as it is.
        this.bindingContext = model.createBindingContext();
        this.fileLocator = fileLocator;
        this.reloadListener = reloadListener;
        // All three registries are made for the page.
        setFontRegistry(new FontRegistry(page));
        setColorRegistry(new ColorRegistry(page));
        setImageRegistry(new ImageRegistry(page));
    }

    /** Dev tools are on when the system property com.ti.ccstudio.grace.devtools is true. */
    public static boolean isGraceDevToolsEnabled()
    {
        // Boolean.getBoolean is true only when the property reads "true", in any case.
        return Boolean.getBoolean("com.ti.ccstudio.grace.devtools"); //$NON-NLS-1$
    }

    /**
     * With dev tools on, adds View Page Source and Reload Page for the file to the context-menu
     * actions, and sets every accumulated action, including any present before these two, as the
     * context menu of parent.
     */
    public void addDevToolsMenu(Composite parent, File file)
    {
        if (!isGraceDevToolsEnabled())
            return;
        // Each call appends two more actions to the shared list.
        contextMenuActions.add(new ViewPageSourceAction(file));
        contextMenuActions.add(new ReloadPageAction(reloadListener, file));
        MenuManager contextMenu = new MenuManager();
        for (IAction action : contextMenuActions)
            contextMenu.add(action);
        parent.setMenu(contextMenu.createContextMenu(parent));
    }

    public IBindingContext getBindingContext() { return bindingContext; }
    public void setBindingContext(IBindingContext context) { bindingContext = context; }
    public IModelContext getModelContext() { return modelContext; }
    public void setModelContext(IModelContext context) { modelContext = context; }
    public FormToolkit getToolkit() { return toolkit; }
    public ScrolledPage getPage() { return page; }
    /**
     * The same locator serves images and other files.
     */
    public IFileLocator getImageLocator() { return fileLocator; }
    public IFileLocator getFileLocator() { return fileLocator; }
    public ArrayList<IAction> getContextMenuActions() { return contextMenuActions; }
    public ReloadPageAction.IReloadListener getReloadListener() { return reloadListener; }
    public Listener getScrollListenerManager() { return scrollListener; }
    public void setFontRegistry(FontRegistry registry) { fontRegistry = registry; }
    public void setColorRegistry(ColorRegistry registry) { colorRegistry = registry; }
    public void setImageRegistry(ImageRegistry registry) { imageRegistry = registry; }
    public ColorRegistry getColorRegistry() { return colorRegistry; }

    /** The viewer hands in no menu entries of its own beside the context menu actions. */
    public IMenuListener getContextMenuHandler() { return null; }

    /** The viewer publishes no selection. */
    public ISelectionProvider getSelectionProvider() { return null; }

    /** Controls have no colours of their own unless they name them. */
    public java.awt.Color getActiveForegroundColor() { return null; }
    public java.awt.Color getActiveBackgroundColor() { return null; }
    public java.awt.Color getActiveFillColor() { return null; }

    /** Positions inside form are given at dpi (0 for the screen's), until leaveForm. */
    public void enterForm(Composite form, int dpi)
    {
        this.form = form;
        this.formDpi = dpi;
    }

    public void leaveForm()
    {
        // With dpi 0, positions are no longer scaled.
        enterForm(null, 0);
    }

    /** A position of the form at hand, scaled by screen DPI / form DPI. */
    public Rectangle getScaledPosition(Rectangle position)
    {
        // A copy either way, so the caller's rectangle is never shared or changed.
        if (formDpi <= 0)
            return new Rectangle(position.x, position.y, position.width, position.height);
        // A 144-DPI screen and a 96-DPI form give 1.5, so x = 10 becomes 15; Math.round takes 2.5
        // up to 3.
        double factor = (double) page.getDisplay().getDPI().x / formDpi;
        return new Rectangle((int) Math.round(position.x * factor), (int) Math.round(position.y * factor),
            (int) Math.round(position.width * factor), (int) Math.round(position.height * factor));
    }

    public java.awt.Font createFont(String name, int height, boolean bold, boolean italic)
    {
        // Neither flag gives java.awt.Font.PLAIN, which is 0. height is the point size.
        return new java.awt.Font(name, (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0), height);
    }

    public org.eclipse.swt.graphics.Font convertFont(java.awt.Font font)
    {
        // The registry is keyed by name, size and SWT style, so equal fonts share one SWT font.
        return font == null ? null : fontRegistry.get(font.getName(), font.getSize(),
            (font.isBold() ? SWT.BOLD : 0) | (font.isItalic() ? SWT.ITALIC : 0));
    }

    public java.awt.Color createColor(String color)
    {
        // Color.decode takes "#rrggbb", "0x…" or decimal numbers and throws NumberFormatException
        // for anything else.
        return java.awt.Color.decode(color);
    }

    public org.eclipse.swt.graphics.Color convertColor(java.awt.Color color)
    {
        // Alpha is dropped; only red, green and blue reach the registry.
        return color == null ? null : colorRegistry.get(new RGB(color.getRed(), color.getGreen(), color.getBlue()));
    }

    public Image getImage(URL url)
    {
        return imageRegistry.get(url);
    }

    /**
     * A transparent area of the form at hand that follows link or opens page when clicked,
     * showing image and tooltip, as visible and enabled say.
     */
    public void addHotLink(Rectangle position, final IUriBoolean visible, final IUriBoolean enabled,
        final IUriString tooltip, IUriString image, final IUriString link, final IUriString page)
    {
        // Goes into the form given to enterForm. The position is used as given and is not scaled
        // here.
        final Canvas hot = new Canvas(form, SWT.NONE);
        FormData data = new FormData();
        data.left = new FormAttachment(0, position.x);
        data.top = new FormAttachment(0, position.y);
        data.width = position.width;
        data.height = position.height;
        hot.setLayoutData(data);
        // Put on top of its siblings so that it gets the clicks over the form's image.
        hot.moveAbove(null);
        hot.setCursor(hot.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
        // The image is looked up once, when the link is made; later changes to the binding do not
        // change the picture.
        Object imageFile = UriString.bind(image, bindingContext, null);
        if (imageFile != null)
        {
            // A relative image name is resolved through the file locator.
            final Image picture = getImage(fileLocator.getAbsoluteURL(imageFile.toString()));
            hot.addListener(SWT.Paint, e -> e.gc.drawImage(picture, 0, 0));
        }
        // Takes the context and locator in use now, so a later setBindingContext leaves this link
        // bound as it was.
        final IBindingContext binding = bindingContext;
        final IFileLocator locator = fileLocator;
        hot.addListener(SWT.MouseUp, e -> {
            // A missing enabled counts as true; any value other than Boolean.TRUE makes the click
            // do nothing.
            if (Boolean.TRUE.equals(UriString.bind(enabled, binding, Boolean.TRUE)))
                PageViewer.followLink(hot, link, page, locator, binding);
        });
        final Runnable update = () -> {
            Object tip = UriString.bind(tooltip, binding, null);
            hot.setToolTipText(tip == null ? null : tip.toString());
            hot.setVisible(Boolean.TRUE.equals(UriString.bind(visible, binding, Boolean.TRUE)));
        };
        // Applied once now, so the tooltip and visibility are right before the first change.
        update.run();
        // A change may come from any thread. asyncExec moves the update to the UI thread, where
        // the canvas may already be disposed.
        final PropertyChangeListener listener = e -> hot.getDisplay().asyncExec(() -> {
            if (!hot.isDisposed())
                update.run();
        });
        binding.addListener(listener);
        // Unhooks the binding so it no longer refers to the disposed canvas.
        hot.addListener(SWT.Dispose, e -> binding.removeListener(listener));
    }
}
