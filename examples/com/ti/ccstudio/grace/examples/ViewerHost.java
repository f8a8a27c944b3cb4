package com.ti.ccstudio.grace.examples;

import com.ti.ccstudio.grace.stubs.PropertiesModelContext;
import com.ti.ccstudio.grace.ui.widgets.PageViewer;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Example host for the page viewer: a Display and Shell, the model stand-in read from a
 * .properties file, and the page list (or page) file named on the command line.
 * Usage: ViewerHost pages.xml [model.properties]
 */
public class ViewerHost
{
    public static void main(String[] args) throws Exception
    {
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText(args[0]);
        // With no second argument, null is passed for the .properties file.
        PageViewer viewer = new PageViewer(shell,
            new PropertiesModelContext(args.length > 1 ? new File(args[1]) : null));
        viewer.open(new File(args[0]));
        shell.setSize(900, 700);
        shell.open();
        // The event loop runs until the shell is closed. The display is disposed only after that.
        while (!shell.isDisposed())
            if (!display.readAndDispatch())
                display.sleep();
        display.dispose();
    }
}
