package com.ti.ccstudio.grace.internal.parser;

import java.io.File;

/**
 * What the parser and the writers know of the file at hand: its name, which relative paths are
 * resolved against, and its type, which decides how attributes are written.
 */
public class ParserContext
{
    public enum FileType { XML, GEP, VISIO, HTML }

    /**
     * Not final: setFileType can switch how attributes are written.
     */
    private FileType fileType;
    private final File filename;

    public ParserContext(FileType fileType, File filename)
    {
        this.fileType = fileType;
        // Made absolute so getParentFile gives a folder even for a bare name such as "a.xml".
        this.filename = filename == null ? null : filename.getAbsoluteFile();
    }

    public static ParserContext createXmlContext(File filename)
    {
        return new ParserContext(FileType.XML, filename);
    }

    /** A context that writes HTML, with the data bindings collected for a .json file beside it. */
    public static ParserContext createHtmlContext(File filename)
    {
        return new HtmlParserContext(FileType.HTML, filename);
    }

    public File getFilename()
    {
        return filename;
    }

    /** A relative path is taken from the folder of this context's file. */
    public File getAbsolutePath(File path)
    {
        // With no file, a relative path is returned as it is, and java.io.File resolves it against
        // the working directory.
        if (path.isAbsolute() || filename == null)
            return path;
        // E.g. file /p/pages.xml and path img/a.png give /p/img/a.png.
        return new File(filename.getParentFile(), path.getPath());
    }

    public File getAbsolutePath(String path)
    {
        return getAbsolutePath(new File(path));
    }

    public boolean isVisioFile()
    {
        return fileType == FileType.VISIO;
    }

    public boolean isHtmlFile()
    {
        return fileType == FileType.HTML;
    }

    public boolean isGepFile()
    {
        return fileType == FileType.GEP;
    }

    public void setFileType(FileType fileType)
    {
        this.fileType = fileType;
    }

    /** Gives ` name="value"`, escaped, or nothing for a null or empty value. */
    public String toAttributeString(String name, Object value)
    {
        String text = value == null ? null : value.toString();
        // An empty string writes nothing too, so an empty attribute is not written back.
        if (text == null || text.length() == 0)
            return ""; //$NON-NLS-1$
        // The leading space lets results be appended one after another, e.g. ("width", 10) gives `
        // width="10"`.
        return ' ' + name + "=\"" + AbstractXmlNode.toStringWithXmlEscapeChars(text) + '"'; //$NON-NLS-1$
    }

    /** Only the HTML writer names its widgets. */
    public void setWidgetId(String widgetId, boolean addId)
    {
    }

    public String composeFileNotFoundErrMsg(String path)
    {
        return "<form><p>I cannot find the file \"" //$NON-NLS-1$
            + AbstractXmlNode.toStringWithXmlEscapeChars(path)
            + "\".  To be honest, I was expecting it relative to the folder of \"" //$NON-NLS-1$
            + AbstractXmlNode.toStringWithXmlEscapeChars(filename == null ? "" : filename.getName()) //$NON-NLS-1$
            + "\".</p></form>"; //$NON-NLS-1$
    }
}
