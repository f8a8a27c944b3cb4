package com.ti.ccstudio.grace.internal.databinding;

import com.ti.ccstudio.grace.databinding.IUriEnumeration;
import com.ti.ccstudio.grace.internal.parser.Validator;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list of labels: a comma-separated constant, or the model's list at X.$labels for value:X.
 */
public class UriEnumeration extends UriString implements IUriEnumeration
{
    public static final Validator<IUriEnumeration> asReadOnly = validator(UriEnumeration::new);

    /** The suffix of the model path that holds a value's labels. */
    public static final String LABELS = ".$labels"; //$NON-NLS-1$

    public UriEnumeration(String uri)
    {
        super(uri);
    }

    @Override
    protected String getValuePath()
    {
        // value:speed reads its labels from the model path speed.$labels.
        return super.getValuePath() + LABELS;
    }

    /** @return the labels as a list of strings */
    @Override
    protected Object convert(Object value)
    {
        if (value instanceof Collection<?>)
            return Arrays.asList(((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new));
        if (value instanceof Object[])
            return convert(Arrays.asList((Object[]) value));
        // "a, b ,c" gives [a, b, c]. split drops trailing empty parts, so "a,b," gives [a, b],
        // while "" gives one empty label.
        List<String> labels = Arrays.asList(value.toString().split(",")); //$NON-NLS-1$
        // Arrays.asList is fixed-size but allows replaceAll.
        labels.replaceAll(String::trim);
        return labels;
    }
}
