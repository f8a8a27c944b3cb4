package com.ti.ccstudio.grace.databinding;

/**
 * A number with a fraction.
 */
public interface IUriFloat extends IUriElement
{
}
