package com.ti.ccstudio.grace.internal.parser;

import com.ti.ccstudio.grace.internal.data.ProgressMonitorInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class uses Java's SAX parser to create object models that bind to the XML data.
 *
 * The guts of the SAX parsing is in the companion class XmlContentHandler
 * 
 */
public class XmlDocumentFactory implements IXmlDocumentFactory
{
    /**
     * Couples the element factory for a root tag with the file type that tag implies, so one
     * lookup yields both.
     */
    private static class Pair {
        private Pair(IXmlDocumentElementFactory factory, ParserContext.FileType fileType) {
            this.factory = factory;
            this.fileType = fileType;
        }
        private IXmlDocumentElementFactory factory;
        private ParserContext.FileType fileType;
    }

    /**
     * Keyed by root element name; registering the same tag again replaces the earlier factory and
     * file type.
     */
    private HashMap<String,Pair> factories = new HashMap<String,Pair>();
    
    void addDocumentType(String rootTag, IXmlDocumentElementFactory factory, ParserContext.FileType fileType) {
        factories.put(rootTag, new Pair(factory, fileType));
    }
    
    /**
     * Builds the unknown-root message as form markup, escaping the angle brackets as entities so
     * the names show as text; the accepted roots are listed in hash-map order, not registration
     * order.
     */
    private String composeUnknownRootErrMsg(String rootName)
    {
        StringBuilder error = new StringBuilder();
        error.append("<form><p>I do not recognize this document.  The root element &lt;");
        error.append(rootName);
        error.append("&gt; is unknown.  The root element must be one of the following:</p>");
        for(String root : factories.keySet()) {
            error.append("<li indent =\"25\" bindent=\"10\">&lt;");
            error.append(root);
            error.append("&gt;</li>");
        }
        error.append("</form>");
        return error.toString();
    }

    /**
     * Writes the XML declaration followed by the document's own serialization; an I/O failure is
     * thrown to the caller.
     */
    public static void exportToFile(IXmlDocument doc, ParserContext xmlContext) throws IOException
    {
        File file = xmlContext.getAbsolutePath(xmlContext.getFilename());
        try (FileWriter out = new FileWriter(file, StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
            // The document must also be an IXmlDocumentElement, otherwise this cast throws
            // ClassCastException.
            out.write(((IXmlDocumentElement)doc).toXmlString("", xmlContext));
        }
    }
    
    /**
     * Determines the factory for the given rootName.  This method is called
     * by the SAX XML parser to construct the data model.  You should not call
     * this method directly.
     * 
     * @param rootName [IN] the name of the XML root element.
     * @param eMap [IN] the attributes for the given XML root element.
     * @param parent [IN] parent within the UI object model.  For the document
     *               root, the parent is null.
     * @param xmlContext [IN/OUT] 
     * @return The factory for constructing UI objects for the given XML element.
     * 
     * @throws XMLParseException if the root name is not known
     *      
     * @see IXmlDocumentFactory#getFactory(String, AttributeMap, IXmlDocumentElement, ParserContext)
     */
    public IXmlDocumentElementFactory getFactory(String rootName, AttributeMap eMap, IXmlDocumentElement parent, ParserContext xmlContext) 
        throws XMLParseException
    {
        // The file type is set on the context only when the root is known, so an unknown root
        // leaves the context's file type unchanged.
        Pair pair = factories.get(rootName);
        if (pair != null && pair.factory != null) {
            xmlContext.setFileType(pair.fileType);
            return pair.factory;
        } else {
            throw new XMLParseException(composeUnknownRootErrMsg(rootName));
        }
    }
        
    /* ================================= HELPERS ================================ */
    
    protected static IXmlDocument openXmlDocument( final File input, final IXmlDocumentFactory factory, ParserContext xmlContext, IProgressMonitor monitor, String appName )
    {
        IXmlDocument retval = null;            
        InputStream is = null;
        try {
            try {
                is = new FileInputStream(input);
                // Wraps the stream only when a monitor is given, using the file length as the
                // total work so progress follows the bytes read.
                if (monitor != null) {
                    is = new ProgressMonitorInputStream(is, monitor, input.length(), (appName == null ? "Reading XML file":appName)); //$NON-NLS-1$
                }
                InputSource source = new InputSource(is);

                XMLReader reader = XMLReaderFactory.createXMLReader();
                // Turns off external general and parameter entities; a parser that rejects either
                // feature keeps its default and parsing carries on.
                try {
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException unsupported) {
                    // the parser does not support these features
                }
                reader.setErrorHandler(new ErrorHandler() {
                    // Rethrowing recoverable errors stops the parse at the first one, so it
                    // reaches the SAXParseException catch below.
                    public void error(SAXParseException exception) throws SAXParseException {
                        throw exception;   
                    }

                    public void fatalError(SAXParseException exception) throws SAXException {
                        // fatal errors are not reported here
                    }

                    public void warning(SAXParseException exception) throws SAXParseException {
                        System.out.println ("** Warning, line " + exception.getLineNumber()
                           + ", uri " + exception.getSystemId());
                           System.out.println("   " + exception.getMessage());

                    }
                });

                XmlContentHandler handler = new XmlContentHandler(factory, xmlContext);
                reader.setContentHandler(handler);

                reader.parse(source);
                retval = handler.getRootElement();
                
            } catch(SAXParseException spe) {
                throw new XMLParseException(spe.getLocalizedMessage(),spe.getLineNumber(),spe.getColumnNumber());
            } catch(SAXException saxe) {
                // An XMLParseException raised inside the content handler, such as an unknown root,
                // comes wrapped in a SAXException and is unwrapped here so its message is kept.
                if (saxe.getException() instanceof XMLParseException) {
                    throw (XMLParseException)saxe.getException();
                } else {
                    throw new XMLParseException(saxe.getLocalizedMessage());
                }
            } finally {
                // Closing in finally releases the file even when the parse fails; a failure in
                // close itself becomes an ErrorPage.
                if (is != null) {
                    is.close();
                }
            }
        } catch(ProgressMonitorInputStream.CancelledByUserException monitorException) {
              // Do nothing
        } catch (IOException ioe) {
            retval = new ErrorPage(input, new XMLParseException(ioe.getLocalizedMessage()));
        } catch (XMLParseException pe) {
            retval = new ErrorPage(input, pe);  
        } 
        
        return retval;
    }
    
    /**
     * This method is used to determine if an error occurred while parsing the
     * XML document.  It is used when building parsers that use SAX to create
     * the data model for the XML document.  It is used to get information about
     * parsing errors to report back to the UI.  It provides enough information
     * that we can give the user a meaningful error message. 
     * 
     * <p>
     * For example, if you use <code>XmlDocumentFactory.openXmlDocument(...)</code> to 
     * open an XML file.  This method will be able to salvage more useful information
     * from the resulting data model if the data model is encapsulating a parsing error.
     * <p>
     * 
     * @param ixd  data model to test for parsing errors
     * @return the error message.  If no errors have been found (or recorded),
     *      this routine returns <code>null</code>.
     */
    public static String getParsingErrorMessage(IXmlDocument ixd)
    {
        String retval = null;
        if (ixd instanceof ErrorPage) {
            retval = ((ErrorPage)ixd).getCause();            
        }
        return retval;
    }
    
}
