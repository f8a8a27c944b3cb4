package com.ti.ccstudio.grace.ui.widgets;

import com.ti.ccstudio.grace.adapters.IModelContext;
import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.IBindingContext;
import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.internal.data.PageDataCache;
import com.ti.ccstudio.grace.internal.data.PageDataParser;
import com.ti.ccstudio.grace.internal.databinding.FileExistsOperator;
import com.ti.ccstudio.grace.internal.databinding.UriString;
import com.ti.ccstudio.grace.internal.parser.IXmlDocument;
import com.ti.ccstudio.grace.internal.parser.XmlDocumentFactory;
import com.ti.ccstudio.grace.ui.actions.ReloadPageAction;
import com.ti.ccstudio.grace.ui.data.IPageData;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Does the editor's work for a page list: each visible page in a tab (greyed when disabled), the
 * flyout page beside the tabs; a file that cannot be read shows its error in a tab. Links to a
 * page switch to its tab; Reload Page rebuilds the pages.
 */
public class PageViewer implements ReloadPageAction.IReloadListener
{
    private final PageDataCache cache = new PageDataCache();
    private final IModelContext model;
    private final FormToolkit toolkit;
    private final CTabFolder tabs;
    private final Composite flyout;
    private File file;

    /** Files named by the pages are found in the page list's folder. */
    private final IFileLocator locator = path -> {
        try
        {
            File named = new File(path);
            return (named.isAbsolute() ? named : new File(file.getParentFile(), path)).toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(path, e);
        }
    };

    public PageViewer(Composite parent, IModelContext model)
    {
        this.model = model;
        toolkit = new FormToolkit(parent.getDisplay());
        // The toolkit holds colours of its own, so it is disposed with the parent.
        parent.addListener(SWT.Dispose, e -> toolkit.dispose());
        // followLink finds this viewer by walking up from a widget to the parent with this key.
        parent.setData(PageViewer.class.getName(), this);
        // Two columns: the tabs take the spare room, the flyout keeps 250 pixels.
        parent.setLayout(new GridLayout(2, false));
        tabs = new CTabFolder(parent, SWT.BORDER);
        tabs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        flyout = new Composite(parent, SWT.NONE);
        flyout.setLayout(new FillLayout());
        GridData flyoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
        flyoutData.widthHint = 250;
        flyout.setLayoutData(flyoutData);
    }

    public CTabFolder getTabs()
    {
        return tabs;
    }

    public Composite getFlyout()
    {
        return flyout;
    }

    /** Shows the pages of a page list, or of a single page file. */
    public void open(File pageList)
    {
        // Absolute, so getParentFile is not null for a bare file name and the locator has a
        // folder.
        file = pageList.getAbsoluteFile();
        show();
    }

    private void show()
    {
        // Disposing a tab item leaves its control, so both are disposed.
        for (CTabItem item : tabs.getItems())
        {
            Control page = item.getControl();
            item.dispose();
            page.dispose();
        }
        for (Control control : flyout.getChildren())
            control.dispose();
        PageDataParser list = cache.getPageData(file, locator);
        // One binding context serves the visible and enabled values of all pages.
        IBindingContext binding = model.createBindingContext();
        for (int i = 0; i < list.getPageCount(); i++)
        {
            IPageData page = list.getPage(i);
            // Hidden pages get no tab, so tab indexes need not match page indexes.
            if (!isTrue(page.getVisible(), binding))
                continue;
            CTabItem item = new CTabItem(tabs, SWT.NONE);
            item.setText(page.getName() == null ? file.getName() : page.getName());
            // showPage finds the page through the tab's data.
            item.setData(page);
            Control control = createPage(tabs, page);
            item.setControl(control);
            // A disabled page keeps its tab and can be selected; only its content is disabled.
            if (!isTrue(page.getEnabled(), binding))
            {
                control.setEnabled(false);
                item.setForeground(tabs.getDisplay().getSystemColor(SWT.COLOR_WIDGET_DISABLED_FOREGROUND));
            }
        }
        // The error tab shows only when no pages were read and the document has a parsing error.
        if (list.getPageCount() == 0 && XmlDocumentFactory.getParsingErrorMessage(list.getDocument()) != null)
        {
            CTabItem item = new CTabItem(tabs, SWT.NONE);
            item.setText(file.getName());
            item.setControl(createPage(tabs, list.getDocument()));
        }
        IPageData flyoutPage = list.getFlyoutPage();
        if (flyoutPage != null)
            createPage(flyout, flyoutPage);
        ((GridData) flyout.getLayoutData()).exclude = flyoutPage == null;
        flyout.setVisible(flyoutPage != null);
        if (tabs.getItemCount() > 0)
            tabs.setSelection(0);
        // Every descendant is laid out, since all pages are new.
        tabs.getParent().layout(true, true);
    }

    private boolean isTrue(IUriBoolean uri, IBindingContext binding)
    {
        // A file-exists check is answered against the page list's folder, not the model.
        if (uri instanceof FileExistsOperator)
            return ((FileExistsOperator) uri).exists(file.getParentFile());
        // Anything but Boolean.TRUE counts as false; the default leaves a page with no value
        // visible and enabled.
        return Boolean.TRUE.equals(UriString.bind(uri, binding, Boolean.TRUE));
    }

    /** Builds a page, or an error page with the dev tools' menu that a page gets from its body. */
    private Control createPage(Composite parent, IXmlDocument document)
    {
        WidgetFactoryContext.ScrolledPage scrolled = new WidgetFactoryContext.ScrolledPage(parent,
            SWT.V_SCROLL | SWT.H_SCROLL);
        toolkit.adapt(scrolled);
        scrolled.setExpandHorizontal(true);
        scrolled.setExpandVertical(true);
        Composite body = scrolled.getBody();
        body.setLayout(new GridWrapLayout());
        WidgetFactoryContext context = new WidgetFactoryContext(toolkit, scrolled, model, locator, this);
        if (document instanceof IPageData)
        {
            IPageData page = (IPageData) document;
            if (page.getTitle() != null)
                scrolled.setText(page.getTitle());
            // The page is replaced by what dereference returns; that document builds the widgets.
            document = page.dereference(body, context);
        }
        else
            context.addDevToolsMenu(body, file);
        document.createWidgets(new ParentWindowStack(body), context);
        // Reflowed after the widgets exist, so the scrolled page sizes to them.
        scrolled.reflow();
        return scrolled;
    }

    /** Selects the tab of the page with that name or id. */
    public boolean showPage(String name)
    {
        for (CTabItem item : tabs.getItems())
        {
            IPageData page = (IPageData) item.getData();
            // The name is tried before the id; the first tab that matches wins.
            if (name.equals(page.getName()) || name.equals(page.getID()))
            {
                tabs.setSelection(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the pages, the page list read again when it changed, and keeps the tab shown. It
     * waits for the menu that asked for it to close, since the page that holds the menu goes.
     */
    @Override
    public void reloadPage(File pageFile)
    {
        tabs.getDisplay().asyncExec(() -> {
            // The viewer may be disposed by the time this runs.
            if (tabs.isDisposed())
                return;
            // The tab is kept by position, so it may hold another page when visibility changed.
            int selected = tabs.getSelectionIndex();
            show();
            if (selected >= 0 && selected < tabs.getItemCount())
                tabs.setSelection(selected);
        });
    }

    /**
     * Opens page in the viewer that holds from; else follows link: a page name or ref: link
     * opens that page, a file: link opens the file the locator finds, another link opens in the
     * program the system has for it.
     */
    public static void followLink(Control from, IUriString link, IUriString page, IFileLocator locator,
        IBindingContext context)
    {
        // A page target wins over a link.
        Object target = UriString.bind(page, context, null);
        if (target == null)
        {
            Object bound = UriString.bind(link, context, null);
            if (bound == null)
                return;
            String text = bound.toString();
            String scheme = UriUtility.getScheme(text);
            // No scheme, or ref:, means the path names a page.
            if (scheme == null || scheme.equals("ref")) //$NON-NLS-1$
                target = UriUtility.getPath(text);
            else if (scheme.equals("file")) //$NON-NLS-1$
            {
                URL url = locator.getAbsoluteURL(UriUtility.getPath(text));
                // A local file is launched by its path, anything else by its URL.
                Program.launch(url.getProtocol().equals("file") ? url.getPath() : url.toString()); //$NON-NLS-1$
                return;
            }
            else
            {
                Program.launch(text);
                return;
            }
        }
        // Walks up to the viewer that holds from; with none, nothing happens.
        for (Control c = from; c != null; c = c.getParent())
            if (c.getData(PageViewer.class.getName()) instanceof PageViewer)
            {
                ((PageViewer) c.getData(PageViewer.class.getName())).showPage(target.toString());
                return;
            }
    }
}
