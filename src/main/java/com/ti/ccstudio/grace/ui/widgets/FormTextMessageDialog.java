/*
 * Opens a MessageDialog with an OK button whose body is a wrapping FormText; openMessageDialog
 * returns the result of open.
 */
package com.ti.ccstudio.grace.ui.widgets;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * A message dialog whose message is form-text markup (&lt;form&gt;&lt;p&gt;...), shown with its
 * paragraphs and lists.
 */
public class FormTextMessageDialog extends MessageDialog
{
    private final String formText;

    private FormTextMessageDialog(Shell shell, String title, String formText, int kind)
    {
        // No plain message or image is passed, so the FormText from createCustomArea is the only
        // body; OK, the one button, is the default.
        super(shell, title, null, null, kind, 0, IDialogConstants.OK_LABEL);
        this.formText = formText;
    }

    /** @param kind MessageDialog.ERROR, WARNING, INFORMATION, ... */
    public static int openMessageDialog(Shell shell, String title, String formText, int kind)
    {
        return new FormTextMessageDialog(shell, title, formText, kind).open();
    }

    @Override
    protected Control createCustomArea(Composite parent)
    {
        FormText text = new FormText(parent, SWT.WRAP);
        // Tags are parsed only when the text starts with <form>, otherwise it shows as plain text;
        // URLs are not made into links.
        text.setText(formText, formText.startsWith("<form>"), false); //$NON-NLS-1$
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The hint sets the width the text wraps at.
        data.widthHint = 450;
        text.setLayoutData(data);
        return text;
    }
}
