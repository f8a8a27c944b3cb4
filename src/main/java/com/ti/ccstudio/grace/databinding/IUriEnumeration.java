package com.ti.ccstudio.grace.databinding;

/**
 * A list of labels: comma-separated, or read from the model at X.$labels for value:X.
 */
public interface IUriEnumeration extends IUriElement
{
}
