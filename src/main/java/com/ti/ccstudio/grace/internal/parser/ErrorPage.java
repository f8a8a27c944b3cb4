package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;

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
        String message = exception.getMessage() == null ? "" : exception.getMessage(); //$NON-NLS-1$
        if (!message.startsWith("<form>")) //$NON-NLS-1$
            message = "<form><p>" + AbstractXmlNode.toStringWithXmlEscapeChars(message) + "</p></form>"; //$NON-NLS-1$ //$NON-NLS-2$
        if (exception.getLineNumber() > 0)
            message = message.substring(0, message.length() - "</form>".length()) //$NON-NLS-1$
                + "<p>Line " + exception.getLineNumber() + ", column " + exception.getColumnNumber() //$NON-NLS-1$ //$NON-NLS-2$
                + " of \"" + AbstractXmlNode.toStringWithXmlEscapeChars(file.getName()) + "\".</p></form>"; //$NON-NLS-1$ //$NON-NLS-2$
        return message;
    }

    @Override
    public void createWidgets(ParentWindowStack parent, WidgetFactoryContext context)
    {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public boolean canGrabHorizontalSpace()
    {
        return true;
    }
}
