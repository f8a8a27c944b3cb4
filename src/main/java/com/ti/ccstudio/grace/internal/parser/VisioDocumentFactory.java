package com.ti.ccstudio.grace.internal.parser;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Reads a Visio drawing (.vdx) and converts it into a page.
 */
public class VisioDocumentFactory extends XmlDocumentFactory
{
    public static IXmlDocument openXmlDocument(File file, IProgressMonitor monitor) { throw new UnsupportedOperationException("issue 6"); }
}
