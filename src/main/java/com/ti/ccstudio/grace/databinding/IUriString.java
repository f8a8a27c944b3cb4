package com.ti.ccstudio.grace.databinding;

/**
 * A text, a link or a file name.
 */
public interface IUriString extends IUriElement
{
}
