package com.ti.ccstudio.grace.examples;

import com.ti.ccstudio.grace.ui.actions.ConvertToXmlActionDelegate;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Example host for the Convert to Grace XML action: does the workbench's part and no more. A part
 * whose site's selection holds the .vdx files named on the command line (the Eclipse interfaces
 * answered through java.lang.reflect.Proxy), then selectionChanged, and run when the action is
 * enabled. Usage: ConvertHost a.vdx [b.vdx ...]
 */
public class ConvertHost
{
    /** An instance of type that answers the named methods with the given values, and null otherwise. */
    public static <T> T answer(Class<T> type, Object... methodsAndValues)
    {
        // The proxy answers a listed method with its value and any other method with null. This
        // includes equals and hashCode, so a method returning a primitive that is not listed
        // throws NullPointerException when called.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            // methodsAndValues holds pairs: a method name at each even index and its answer after
            // it. The first pair whose name matches wins.
            for (int i = 0; i < methodsAndValues.length; i += 2)
                if (method.getName().equals(methodsAndValues[i]))
                    return methodsAndValues[i + 1];
            // toString gives the interface's simple name, so a printed proxy shows what it stands
            // for.
            return method.getName().equals("toString") ? type.getSimpleName() : null; //$NON-NLS-1$
        }));
    }

    public static void main(String[] args)
    {
        Display display = new Display();
        Shell shell = new Shell(display);
        List<IFile> files = new ArrayList<IFile>();
        for (String name : args)
            files.add(answer(IFile.class, "getLocation", IPath.fromOSString(new File(name).getAbsolutePath()))); //$NON-NLS-1$
        StructuredSelection selection = new StructuredSelection(files);
        ISelectionProvider provider = answer(ISelectionProvider.class, "getSelection", selection); //$NON-NLS-1$
        IWorkbenchPartSite site = answer(IWorkbenchPartSite.class, "getSelectionProvider", provider, "getShell", shell); //$NON-NLS-1$ //$NON-NLS-2$
        IWorkbenchPart part = answer(IWorkbenchPart.class, "getSite", site); //$NON-NLS-1$

        // Action is abstract in JFace, hence the empty subclass.
        Action action = new Action("Convert to Grace XML") { }; //$NON-NLS-1$
        ConvertToXmlActionDelegate delegate = new ConvertToXmlActionDelegate();
        // The part is made active before the selection is given, which is the order the workbench
        // uses.
        delegate.setActivePart(action, part);
        delegate.selectionChanged(action, selection);
        // The action runs only if selectionChanged left it enabled.
        if (action.isEnabled())
            delegate.run(action);
        else
            System.out.println("The action is disabled: dev tools are off."); //$NON-NLS-1$
        // Disposing the display also disposes the shell created on it.
        display.dispose();
    }
}
