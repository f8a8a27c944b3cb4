/*
 * Parses an img element whose href, or an optional alt fallback, must point to an existing local
 * file. parseAttributes checks both attributes, resolves each path through the parser context and
 * keeps the first one found in foundHref. getHref, createImage and the exported attributes all use
 * that value. No widgets are built for it.
 */
package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.data.IFileLocator;
import com.ti.ccstudio.grace.databinding.UriUtility;
import com.ti.ccstudio.grace.ui.widgets.ParentWindowStack;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

class Img extends AbstractXmlNode
{
	protected static final String				HREF="href";

	protected static final String				ALIGN = "align";
	
	protected static final String				ALT = "alt";

	private String							href;

	private String							align;
	
	private String							alt;

	/**
	 * Whichever of href or alt resolved to an existing file; only parseAttributes sets it.
	 */
	private String							foundHref;

	static IXmlDocumentElementFactory			factory = new Img.Factory();

    private static class Factory extends AbstractXmlNode.Factory
    	{
	
	    @Override
		public AbstractXmlNode createXmlDocumentElement(
	    		String						name)
	    {
	    	return new Img();
	    }
    }

    @Override
    public void createWidgets(
    		ParentWindowStack			parent,
    		WidgetFactoryContext		factoryContext)
    {
    }

	@Override
	protected void parseAttributes(AttributeMap attributes, ParserContext parserContext) throws XMLParseException {
		super.parseAttributes(attributes, parserContext);
		href = Validator.asString.getAttribute(HREF, Validator.REQUIRED, attributes);
		align = Validator.asString.getAttribute(ALIGN, "", attributes);
		alt = Validator.asString.getAttribute(ALT, "", null, false, attributes);
		// Rejects a value that is a URI but not a file URI; alt gets the same check below when it
		// is non-empty.
		if (!UriUtility.isFile(href) && UriUtility.isURI(href)) {
			attributes.throwValidationException("I do not recognize the href in <img>.  To be honest, I was expecting it to begin with \"file:\";  for example, <img href=\"file:images/icon.gif\"/>.");
		}
		if (null != alt && !alt.equals("")) {
			if (!UriUtility.isFile(alt) && UriUtility.isURI(alt)) {
				attributes.throwValidationException("I do not recognize the alt attribute in <img>.  To be honest, I was expecting it to begin with \"file:\";  for example, <img href=\"...\" alt=\"file:images/icon.gif\"/>.");
			}
		}
		// Resolution order: href first, then alt, then an error naming the missing path.
		foundHref = null;
		File absolutePath = parserContext.getAbsolutePath(UriUtility.getPath(href));
		if (absolutePath.exists()) {
			foundHref = href;
		} else {
			// alt is tried only when the href file is missing; if alt is also missing, the error
			// names the alt path.
			if (alt != null && alt.length() > 0) {
				absolutePath = parserContext.getAbsolutePath(UriUtility.getPath(alt));
				if (absolutePath.exists()) {
					foundHref = alt;
				} else {
					throw new XMLParseException(
							parserContext.composeFileNotFoundErrMsg(UriUtility.getPath(alt)));
				}
			} else {
				attributes.throwValidationException(parserContext
						.composeFileNotFoundErrMsg(UriUtility.getPath(href)));
			}
		}
	}

	@Override
	protected void addAttributesStrings(StringBuilder string, ParserContext parserContext) {
		super.addAttributesStrings(string, parserContext);
		string.append(parserContext.toAttributeString(ALIGN, align));
		// Exports the resolved path, which may be the alt value, under the href name.
		string.append(parserContext.toAttributeString(HREF, foundHref));
	}

	/*---------------------------------------------------------[ getHref ]*/
	String getHref()
	{
		return foundHref;
	}
	
	Image createImage(IFileLocator fileLocator) {
		// Each call creates a new SWT Image, which the caller must dispose.
		return ImageDescriptor.createFromURL(fileLocator.getAbsoluteURL(UriUtility.getPath(foundHref))).createImage();
	}
}
