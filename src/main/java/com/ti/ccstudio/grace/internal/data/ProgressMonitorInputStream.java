/*
 * Wraps a stream so that each read reports its byte count to a progress monitor and throws
 * CancelledByUserException once the monitor is cancelled. The constructor begins the task and
 * close ends it, so one stream drives one monitor task.
 */
package com.ti.ccstudio.grace.internal.data;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Reports the bytes read as work done on a progress monitor, and stops the reading once the
 * monitor is cancelled.
 */
public class ProgressMonitorInputStream extends FilterInputStream
{
    /** Thrown by a read after the user cancelled. */
    public static class CancelledByUserException extends IOException
    {
        private static final long serialVersionUID = 1L;

        public CancelledByUserException()
        {
            super("Cancelled by user"); //$NON-NLS-1$
        }
    }

    private final IProgressMonitor monitor;

    public ProgressMonitorInputStream(InputStream in, IProgressMonitor monitor, long totalBytes, String taskName)
    {
        super(in);
        this.monitor = monitor;
        // beginTask takes an int, so the total is clamped: for example, a 3 GB total is reported
        // as 2147483647.
        monitor.beginTask(taskName, (int) Math.min(Integer.MAX_VALUE, totalBytes));
    }

    private int worked(int count) throws IOException
    {
        // Checked after the wrapped read returns, even at end of stream, so a cancel stops the
        // reading at the next call.
        if (monitor.isCanceled())
            throw new CancelledByUserException();
        if (count > 0)
            monitor.worked(count);
        return count;
    }

    @Override
    public int read() throws IOException
    {
        int b = super.read();
        worked(b < 0 ? 0 : 1);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        return worked(super.read(b, off, len));
    }

    @Override
    public void close() throws IOException
    {
        super.close();
        monitor.done();
    }
}
