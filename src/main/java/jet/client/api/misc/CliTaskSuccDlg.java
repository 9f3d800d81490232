/*
 * Fills a task-result dialog's labels with a success or failure message for the version, file,
 * mail, printer and FTP outputs that a finished task was asked to produce. The constructor stores
 * the TaskSuccessInfo, calls initListener and then initValue, which reads that info and writes the
 * labels inherited from TaskSuccDlg. Once every label is written, it hands off to the superclass's
 * initValue. Version and file outputs share one success/failure message pair. Mail, printer and
 * FTP each use their own message keys.
 */
package jet.client.api.misc;

import java.awt.Frame;

import jet.JCliResource;
import jet.client.api.TaskSuccessInfo;
import jet.cs.ui.TaskSuccDlg;

/**
 * Dialog showing whether each output of a finished task succeeded.
 */
public class CliTaskSuccDlg extends TaskSuccDlg {
    /**
     * The task outcome read by initValue; it must be non-null when initValue runs, since the first
     * check there dereferences it unconditionally.
     */
    private TaskSuccessInfo taskInfo = null;

    /**
     * Resolved once per dialog, after the superclass constructor returns, and shared by every
     * version and file label; the failure text on the next line pairs with it.
     */
    private String successMessage = JCliResource.getMessage("CS_MSG_215");
    private String failureMessage = JCliResource.getMessage("CS_MSG_216");
    
    
    /**
     *
     * @param frame
     * @param title
     * @param taskInfo
     */
    public CliTaskSuccDlg(Frame frame, String title, TaskSuccessInfo taskInfo) {
        super(frame, title);
        // Stored before initListener and initValue so that initValue can read the task outcome.
        this.taskInfo = taskInfo;
        initListener();
        initValue();
    }

    /**
     * init the result labels' values
     */
    public void initValue (){

        // Both states are reset to empty before any label is filled.
        setVersionState("");
        setFileState("");


        // Outer guard: when no version output was requested, none of the version labels below is
        // written, so they keep whatever text they already had.
        if (taskInfo.hasToVersion()){
            // Each format uses a two-step check: the has... call says whether the format was
            // requested, the is... call whether it succeeded; a format that was not requested
            // leaves its label untouched.
            if(taskInfo.hasToDhtmlResultVersion())
            {
                if(taskInfo.isToDhtmlResultVersion())
                    lbDhtmlResultVersion.setText(successMessage);
                else
                    lbDhtmlResultVersion.setText(failureMessage);
            }
            if (taskInfo.hasToRstVersion())
            {
                if (taskInfo.isToRstVersionSuccessful())
                    lbRstVersion.setText(successMessage);
                else
                    lbRstVersion.setText(failureMessage);
            }
            if(taskInfo.hasToHtmlVersion())
            {
                if(taskInfo.isToHtmlVersionSuccessful())
                    lbHtmlVersion.setText(successMessage);
                else
                    lbHtmlVersion.setText(failureMessage);
            }
            if(taskInfo.hasToPdfVersion())
            {
                if(taskInfo.isToPdfVersionSuccessful())
                    lbPdfVersion.setText(successMessage);
                else
                    lbPdfVersion.setText(failureMessage);
            }
            if(taskInfo.hasToTextVersion())
            {
                if(taskInfo.isToTextVersionSuccessful())
                    lbTxtVersion.setText(successMessage);
                else
                    lbTxtVersion.setText(failureMessage);
            }
            if(taskInfo.hasToExcelVersion())
            {
                if(taskInfo.isToExcelVersionSuccessful())
                    lbXlsVersion.setText(successMessage);
                else
                    lbXlsVersion.setText(failureMessage);
            }
            if(taskInfo.hasToPostScriptVersion())
            {
                if(taskInfo.isToPostScriptVersionSuccessfule())
                    lbPsVersion.setText(successMessage);
                else
                    lbPsVersion.setText(failureMessage);
            }
            if(taskInfo.hasToRtfVersion())
            {
                if(taskInfo.isToRtfVersionSuccessful())
                    lbRtfVersion.setText(successMessage);
                else
                    lbRtfVersion.setText(failureMessage);
            }
            if(taskInfo.hasToXmlVersion())
            {
                if(taskInfo.isToXmlVersionSuccessful())
                    lbXmlVersion.setText(successMessage);
                else
                    lbXmlVersion.setText(failureMessage);
            }

         }

        // File outputs follow the same two-step pattern as the version outputs, without a dynamic
        // HTML result entry.
        if (taskInfo.hasToFile()){
            if(taskInfo.hasToRstFile())
            {
                if(taskInfo.isToRstFileSuccessful())
                    lbRstFile.setText(successMessage);
                else
                    lbRstFile.setText(failureMessage);
            }
            if(taskInfo.hasToHtmlFile())
            {
                if(taskInfo.isToHtmlFileSuccessful())
                    lbHtmlFile.setText(successMessage);
                else
                    lbHtmlFile.setText(failureMessage);
            }
            if(taskInfo.hasToPdfFile())
            {
                if(taskInfo.isToPdfFileSuccessful())
                    lbPdfFile.setText(successMessage);
                else
                    lbPdfFile.setText(failureMessage);

            }
            if(taskInfo.hasToTextFile())
            {
                if(taskInfo.isToTextFileSuccessful())
                    lbTxtFile.setText(successMessage);
                else
                    lbTxtFile.setText(failureMessage);

            }
            if(taskInfo.hasToExcelFile())
            {
                if(taskInfo.isToExcelFileSuccessful())
                    lbXlsFile.setText(successMessage);
                else
                    lbXlsFile.setText(failureMessage);

            }
            if(taskInfo.hasToPostScriptFile())
            {
                if(taskInfo.isToPostScriptFileSuccessful())
                    lbPsFile.setText(successMessage);
                else
                    lbPsFile.setText(failureMessage);

            }
            if(taskInfo.hasToRtfFile())
            {
                if(taskInfo.isToRtfFileSuccessful())
                    lbRtfFile.setText(successMessage);
                else
                    lbRtfFile.setText(failureMessage);

            }
            if(taskInfo.hasToXmlFile())
            {
                if(taskInfo.isToXmlFileSuccessful())
                    lbXmlFile.setText(successMessage);
                else
                    lbXmlFile.setText(failureMessage);

            }
         }

          // Unlike the version and file labels, the mail, printer and FTP labels are explicitly
          // cleared to empty when that delivery was not requested.
          if (taskInfo.hasToMail()){
            if(taskInfo.isToMailSuccessful())
                lbMail.setText(JCliResource.getMessage("CS_MSG_213"));
            else
                lbMail.setText(JCliResource.getMessage("CS_MSG_214"));
        }
        else
            lbMail.setText("");

            if(taskInfo.hasToPrinter()){
            if(taskInfo.isToPrinterSuccessful())
                lbPrinter.setText(JCliResource.getMessage("CS_MSG_218"));
            else
                lbPrinter.setText(JCliResource.getMessage("CS_MSG_219"));
        }
        else
            lbPrinter.setText("");

        if(taskInfo.hasToFTP())
        {
            if(taskInfo.isToFTPSuccessful())
                lbFTP.setText(JCliResource.getMessage("CS_MSG_255"));
            else
                lbFTP.setText(JCliResource.getMessage("CS_MSG_256"));
        }
        else
            lbFTP.setText("");

        // The superclass initValue runs last, after all labels have been set.
        super.initValue();
    }
}
