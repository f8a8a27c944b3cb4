/*
 * Converts the workspace files selected when the action runs into XML files beside them. run
 * gathers the local file location of each selected IFile, and convertFiles parses each one with
 * VisioDocumentFactory inside a cancellable progress dialog. A document without a recorded parsing
 * error is written through XmlDocumentFactory.exportToFile to the same path with an .xml
 * extension. The root and errorReport fields carry each file's result out of the progress
 * runnable, and one OverwriteFilePrompt keeps "to all" answers across the batch. A summary dialog
 * then reports how many files were written.
 */
package com.ti.ccstudio.grace.ui.actions;

import com.ti.ccstudio.grace.internal.parser.IXmlDocument;
import com.ti.ccstudio.grace.internal.parser.ParserContext;
import com.ti.ccstudio.grace.internal.parser.VisioDocumentFactory;
import com.ti.ccstudio.grace.internal.parser.XMLParseException;
import com.ti.ccstudio.grace.internal.parser.XmlDocumentFactory;
import com.ti.ccstudio.grace.ui.widgets.FormTextMessageDialog;
import com.ti.ccstudio.grace.ui.widgets.WidgetFactoryContext;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * ConvertToXmlActionDelegate only converts Visio VDX files to XML files using our
 * Visio parser.
 *
 */
public class ConvertToXmlActionDelegate implements IObjectActionDelegate {
    private IWorkbenchPart part = null;

    public ConvertToXmlActionDelegate() {
        super();
    }

    public void setActivePart(IAction action, IWorkbenchPart part) {
        this.part = part;
    }
    
    public void run(IAction action) {
        // When activated, the dialog action should be enabled, so there should
        // be a selection.
        if ( !part.getSite().getSelectionProvider().getSelection().isEmpty()) {
            // Files without a local location are skipped, so this list can be shorter than the
            // selection or empty; an empty list still reaches convertFiles.
            ArrayList<File> visioFiles = new ArrayList<File>(); 
            ISelection selection = part.getSite().getSelectionProvider().getSelection();
            if (selection != null && (selection instanceof IStructuredSelection)) {
                IStructuredSelection structuredSelection = (IStructuredSelection)selection;
                // IStructuredSelection is iterable, so each selected element is checked; anything
                // that is not an IFile is ignored.
                for(Object obj : structuredSelection) {
                    if (obj != null && (obj instanceof IFile)) {
                        IFile file = (IFile)obj;
                        // getLocation is null for a resource that is not backed by a local file.
                        IPath location = file.getLocation();
                        if (location != null) {
                            visioFiles.add( location.toFile() );  
                        }
                    }  
                }
            } else if ((selection != null) && (selection instanceof IFile)) {
                IFile file = (IFile)selection;
                IPath location = file.getLocation();
                if (location != null) {
                    visioFiles.add( location.toFile() );   
                }
            }
            convertFiles(visioFiles);
        }
    }
    
    private void convertFiles(ArrayList<File> visioFiles)
    {
        // The prompt is sized by the batch, so the Yes to All and No to All buttons appear only
        // when more than one file is converted.
        OverwriteFilePrompt overwriteFilePrompt = new OverwriteFilePrompt(visioFiles.size());
        int nSuccess = 0;
        Shell shell = part.getSite().getShell();
        for(final File visioFile : visioFiles) {
            try {    
                // Both fields are reset for each file, so a document parsed for an earlier file is
                // never exported under this file's name if the runnable leaves root unset.
                root = null;
                errorReport = null;
                final ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(shell);
                // The runnable is forked and cancellable; an anonymous class cannot assign a local
                // variable, so the parsed document comes back through the root field.
                progressDialog.run(true, true, new IRunnableWithProgress() {
                    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                        root = VisioDocumentFactory.openXmlDocument(visioFile, monitor);
                    }
                });
                
                if (root != null) {
                    // A non-null message means the parser returned an ErrorPage in place of a real
                    // document.
                    String errMsg = XmlDocumentFactory.getParsingErrorMessage(root);
                    if (errMsg == null) {
                        String xmlFileName = visioFile.getPath();
                        // Only the extension is replaced, whatever its case.
                        xmlFileName = xmlFileName.replaceFirst("(?i)\\.vdx$", ".xml");
                        // For example, C:\d\Flow.VDX becomes C:\d\Flow.xml; a path not ending in
                        // .vdx stays unchanged, so the target is the source file itself.
                        File xmlFile = new File(xmlFileName);
                        if (doExportXmlFile(shell, xmlFile, root, overwriteFilePrompt)) {
                            // Only files actually written are counted, so declined overwrites and
                            // failed exports lower nSuccess.
                            ++nSuccess;
                        }
                    } else {
                        showErrorMessage(errMsg,visioFile);
                    }
                } else if (errorReport != null) {
                    throw errorReport;
                }
            } catch(XMLParseException pe) {
                showErrorMessage(pe.getLocalizedMessage(), visioFile);
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the runnable reach this point wrapped, so the target
                // exception is the one shown.
                showErrorMessage(e.getTargetException().toString(), visioFile);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        // Example: with 3 files and 2 written the text is "2 of 3 files were created
        // successfully."; with a single file that failed, nothing is added because its error was
        // already shown.
        StringBuilder message = new StringBuilder();
        if (visioFiles.size() == 1) {
            if (nSuccess == 1) {
                message.append("File \"");
                message.append(visioFiles.get(0).getName());
                message.append("\" was created successfully.");
            }
        } else {
            if (nSuccess == 0) {
                message.append("No files were created successfully.");
            } else if (nSuccess == visioFiles.size()) {
                message.append("All files were created successfully.");
            } else {
                message.append(nSuccess);
                message.append(" of ");
                message.append(visioFiles.size());
                message.append(" files were created successfully.");
            }
        }
        if (message.length() > 0) {
            MessageDialog.openInformation(shell, title, message.toString());
        }
    }
    
    private void showErrorMessage(String errMsg, File visioFile)
    {
        StringBuilder title = new StringBuilder();
        title.append("Visio Parsing Error in file \"");
        title.append(visioFile.getName());
        title.append("\"");
        FormTextMessageDialog.openMessageDialog(part.getSite().getShell(), title.toString(), errMsg, MessageDialog.ERROR);
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        // Enablement depends only on the dev tools setting, not on the selection, so run must cope
        // with whatever is selected.
        action.setEnabled(WidgetFactoryContext.isGraceDevToolsEnabled());
    }

    /**
     * Set only inside the progress runnable and read after the dialog returns, for the file
     * currently being converted.
     */
    private XMLParseException errorReport = null; 
    private IXmlDocument root = null;
    private static final String title = "Exporting Grace Xml format";

    /**
     * Writes the given document to the given XML file.  If the file already
     * exists, the user is asked whether to replace it.  Errors are reported
     * in an error dialog.
     * 
     * @param parent
     * @param xmlFile
     * @param root
     * @param prompt
     * @return <code>true</code> if the file was written.
     */
    private static boolean doExportXmlFile(final Composite parent, File xmlFile, IXmlDocument root, final OverwriteFilePrompt prompt) {
        // Any exception, including I/O failures and a ClassCastException from exportToFile, is
        // shown in an error dialog and counts as a failed file.
        try {
            boolean ok = false;
            if (xmlFile.exists()) {
                StringBuilder question = new StringBuilder();
                question.append("The file \"");
                question.append(xmlFile.getName());
                question.append("\" already exists.  Do you want to replace this file?");
                // The prompt may answer from an earlier "to all" choice without opening any
                // dialog.
                if (prompt.openQuestion(parent.getShell(), title, question.toString())) {
                    ok = true;
                }
            } else {
                ok = true;
            }
            if (ok) {
                ParserContext xmlContext = ParserContext.createXmlContext(xmlFile);
                XmlDocumentFactory.exportToFile(root, xmlContext);
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            MessageDialog.openError(parent.getShell(), title, ex.getLocalizedMessage());
            return false;
        }
    }
    
    /**
     * Holds the overwrite answers for one batch; a Yes to All or No to All choice applies to every
     * later existing file in that batch.
     */
    private static class OverwriteFilePrompt {
        private boolean yesToAll = false;
        private boolean noToAll = false;
        private OverwriteFilePrompt(int nFiles) {
            this.nFiles = nFiles;
        }
        private int nFiles;
        boolean openQuestion(Shell shell, String dialogTitle, String question )
        {
            // A single file gets a plain Yes/No question, since a "to all" answer would have no
            // later file to apply to.
            if (nFiles > 1) {
                return openQuestionWithToAll(shell, dialogTitle, question);
            } else {
                return MessageDialog.openQuestion(shell, dialogTitle, question);
            }
        }
        
        boolean openQuestionWithToAll(Shell parent, String title, String message)
        {
            if (yesToAll) {
                return true;
            } else if (noToAll) {
                return false;
            }
            // Button indexes are 0 Yes, 1 Yes to All, 2 No, 3 No to All, with Yes as the default.
            MessageDialog dialog = new MessageDialog( parent, title,
                null, message, MessageDialog.QUESTION, 
                new String[] {
                    IDialogConstants.YES_LABEL, IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.NO_TO_ALL_LABEL
                }, 0 );
            int res = dialog.open();
            // Example: choosing Yes to All returns 1, sets yesToAll, and every later call returns
            // true at once without asking.
            if (res == 1) {
                yesToAll = true;
            } else if (res == 3) {
                noToAll = true;
            }
            return (res >= 0 && res <= 1); // Return false for NO & NO_TO_ALL or dialog is dismissed
        }
    }

}
