package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.GridWrapData;
import com.ti.ccstudio.grace.ui.widgets.GridWrapLayout;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;

import org.eclipse.ui.forms.widgets.FormText;

/**
 * Stands in for a document that could not be read, and tells why.
 */
public class ErrorPage implements IXmlDocument
{
    private final File file;
    private final XMLParseException exception;

    public ErrorPage(File file, XMLParseException exception)
    {
        this.file = file;
        this.exception = exception;
    }

    /** The reason as form-text markup, with the position in the file when it is known. */
    public String getCause()
    {
        // A null message is treated as empty text.
        String message = exception.getMessage() == null ? "" : exception.getMessage(); //$NON-NLS-1$
        // A message that already starts with <form> is taken as markup, as Control builds it. Any
        // other message is escaped and wrapped in one paragraph.
        if (!message.startsWith("<form>")) //$NON-NLS-1$
            message = "<form><p>" + AbstractXmlNode.toStringWithXmlEscapeChars(message) + "</p></form>"; //$NON-NLS-1$ //$NON-NLS-2$
        // A line number of zero or less means the position is unknown. Otherwise the closing
        // </form> (7 characters) is cut off, so the position paragraph goes inside the form. This
        // needs the message to end with </form>.
        if (exception.getLineNumber() > 0)
            message = message.substring(0, message.length() - "</form>".length()) //$NON-NLS-1$
                + "<p>Line " + exception.getLineNumber() + ", column " + exception.getColumnNumber() //$NON-NLS-1$ //$NON-NLS-2$
                + " of \"" + AbstractXmlNode.toStringWithXmlEscapeChars(file.getName()) + "\".</p></form>"; //$NON-NLS-1$ //$NON-NLS-2$
        return message;
    }

    /** Shows the reason in the page. */
    @Override
    public void createWidgets(ParentWindowStack parent, WidgetFactoryContext context)
    {
        FormText text = context.getToolkit().createFormText(parent.getParent(), true);
        // Tags are parsed; URLs are not turned into links.
        text.setText(getCause(), true, false);
        // GridWrapData is set only when the parent's layout is GridWrapLayout.
        if (parent.getParent().getLayout() instanceof GridWrapLayout)
            text.setLayoutData(new GridWrapData(4, 0));
    }

    @Override
    public boolean canGrabHorizontalSpace()
    {
        return true;
    }
}
