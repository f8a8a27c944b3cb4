package com.ti.ccstudio.grace.internal.databinding;

import com.ti.ccstudio.grace.databinding.IUriBoolean;
import com.ti.ccstudio.grace.databinding.IUriString;
import com.ti.ccstudio.grace.databinding.UriUtility;

import java.io.File;

/**
 * True when the file that href names exists.
 */
public class FileExistsOperator implements IUriBoolean
{
    private final IUriString href;

    public FileExistsOperator(IUriString href)
    {
        this.href = href;
    }

    @Override
    public String getGuid()
    {
        // Shares the guid of href, so widgets bound to the same href are not told apart.
        return href.getGuid();
    }

    /** @param folder the folder a relative href is taken from */
    public boolean exists(File folder)
    {
        // The scheme is dropped: "file:a.png" is looked up as a.png in folder. An absolute path is
        // used as it stands.
        File file = new File(UriUtility.getPath(href.toString()));
        return (file.isAbsolute() ? file : new File(folder, file.getPath())).exists();
    }

    @Override
    public String toString()
    {
        return href.toString();
    }
}
