package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.swt.widgets.Shell;

/**
 * A message dialog whose message is form-text markup.
 */
public class FormTextMessageDialog
{
    public static int openMessageDialog(Shell shell, String title, String formText, int kind) { throw new UnsupportedOperationException("issue 6"); }
}
