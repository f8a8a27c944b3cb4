package com.ti.ccstudio.grace.databinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads URIs of the form scheme:path. Text without a scheme is a constant.
 */
public class UriUtility
{
    /** A scheme is a word directly followed by a colon and more text, as in value:x or file:a.png. */
    private static final Pattern SCHEME = Pattern.compile("^([A-Za-z][A-Za-z0-9+.-]*):(?=\\S)"); //$NON-NLS-1$

    /**
     * Only static methods; no instances.
     */
    private UriUtility()
    {
    }

    public static String getScheme(String uri)
    {
        // A null text has no scheme, so it counts as a constant.
        Matcher m = uri == null ? null : SCHEME.matcher(uri);
        // The colon must be followed by non-blank text. "value:x" gives "value", while "a: b" and
        // "value:" give null.
        return m != null && m.find() ? m.group(1) : null;
    }

    public static boolean isURI(String uri)
    {
        return getScheme(uri) != null;
    }

    public static boolean isValue(String uri)
    {
        return "value".equals(getScheme(uri)); //$NON-NLS-1$
    }

    public static boolean isFile(String uri)
    {
        return "file".equals(getScheme(uri)); //$NON-NLS-1$
    }

    public static boolean isHtml(String uri)
    {
        return "html".equals(getScheme(uri)); //$NON-NLS-1$
    }

    /** The text after the scheme, or the whole text of a constant. */
    public static String getPath(String uri)
    {
        String scheme = getScheme(uri);
        // getPath("value:a.b") is "a.b", getPath("12") is "12", and a null text gives null.
        return scheme == null ? uri : uri.substring(scheme.length() + 1);
    }
}
