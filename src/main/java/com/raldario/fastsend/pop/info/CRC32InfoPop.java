/*
 * Builds the body of a dialog that reports a CRC32 checksum mismatch for a completed upload: an
 * HTML message on top, the upload's file list in the middle and a Close button at the bottom. The
 * constructor stores the upload. It then calls initialize(), which creates each part through its
 * lazy getter, and updateGUI(), which stacks the parts in a SpringLayout. Every shown value comes
 * from the CompleteUploadObject: the subject, the recipients and the download link from its
 * downloads, and the table rows from its files. Callers embed getComponent() and attach close
 * handling with addCancelBtnListener after construction.
 */
package com.raldario.fastsend.pop.info;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.gui.RoundedButton;
import com.raldario.fastsend.outbox.FileNameCellRenderer;
import com.raldario.fastsend.outbox.FileTableModel;
import com.raldario.fastsend.pop.advanced.AdvancedPanelBg;
import com.raldario.fastsend.transfer.FileSizeCellRenderer;
import com.raldario.fastsend.translatable.FFJPanel;
import com.raldario.fastsend.translatable.FFString;
import com.raldario.fastsend.utils.EditorHyperlinkListener;
import com.raldario.serializable.CompleteUploadObject;
import com.raldario.serializable.DownloadObject;
import com.raldario.serializable.FileObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Not a Swing component itself; the panel that holds the content is handed out through
 * getComponent.
 */
public class CRC32InfoPop {
    /**
     * Holds all three children and is the only container this class lays out.
     */
    private FFJPanel mainPanel = new AdvancedPanelBg();

    private JEditorPane titlePane = null;
    private JScrollPane titleScrollPane = null;

    private RoundedButton cancelButton = null;

    private SpringLayout mainSpringLayout = new SpringLayout();

    /**
     * Read only by the lazy getters, so it must be assigned before initialize runs, which the
     * constructor guarantees.
     */
    private CompleteUploadObject upload;

    private JTable fileTable = null;
    private FileTableModel fileTableModel = null;
    private JScrollPane fileScrollPane = null;


    /**
     * initialize must come before updateGUI because every constraint refers to the scroll panes
     * and the button that initialize creates.
     */
    public CRC32InfoPop(CompleteUploadObject upload) {
        this.upload = upload;

        mainPanel.setLayout(mainSpringLayout);
        mainPanel.setPreferredSize(new Dimension(480, 460));

        initialize();
        updateGUI();
    }

    /**
     * The getters fill the fields themselves, so reassigning their results here only ensures each
     * part exists before it is wrapped and added.
     */
    private void initialize() {
        cancelButton = getCancelButton();

        titlePane = getTitlePane();
        titleScrollPane = new JScrollPane(titlePane);
        titleScrollPane.setBorder(null);

        fileTable = getFileTable();
        fileScrollPane = new JScrollPane(fileTable);

        mainPanel.add(titleScrollPane);
        mainPanel.add(fileScrollPane);
        mainPanel.add(cancelButton);
    }

    /**
     * With the preferred 480x460 size the message area spans y 0 to 250, the button y 420 to 460,
     * and the file list fills the 170 pixels between them; all three span the full width.
     */
    private void updateGUI() {
        mainSpringLayout.putConstraint(SpringLayout.EAST, titleScrollPane, 0, SpringLayout.EAST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.WEST, titleScrollPane, 0, SpringLayout.WEST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, titleScrollPane, 250, SpringLayout.NORTH, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, titleScrollPane, 0, SpringLayout.NORTH, mainPanel);

        mainSpringLayout.putConstraint(SpringLayout.EAST, fileScrollPane, 0, SpringLayout.EAST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.WEST, fileScrollPane, 0, SpringLayout.WEST, mainPanel);
        // Tying the list's top to the message's bottom and its bottom to the button's top makes it
        // take whatever height is left when the panel is resized.
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, fileScrollPane, 0, SpringLayout.NORTH, cancelButton);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, fileScrollPane, 0, SpringLayout.SOUTH, titleScrollPane);

        mainSpringLayout.putConstraint(SpringLayout.EAST, cancelButton, 0, SpringLayout.EAST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.WEST, cancelButton, 0, SpringLayout.WEST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, mainPanel);
        // The north edge sits 40 pixels above the panel's bottom, which fixes the button at 40
        // pixels tall.
        mainSpringLayout.putConstraint(SpringLayout.NORTH, cancelButton, -40, SpringLayout.SOUTH, mainPanel);
    }

    public JEditorPane getTitlePane() {
        if (titlePane == null) {
            titlePane = new JEditorPane();
            titlePane.setEditable(false);
            titlePane.setBorder(null);

            // The upload must carry at least one download, because get(0) throws on an empty list;
            // only the first download supplies the link.
            ArrayList<DownloadObject> downloads = upload.getDownloads();
            DownloadObject download = downloads.get(0);

            String downloadURL = "";
            // For a secured upload the link carries only the download id and the type value.
            // Otherwise the first download's password is appended as a pass parameter.
            if (upload.isSecured()) {
                downloadURL = new StringBuilder().append("https://n2.transfer.example/transfer2/download.jsp?id=")
                        .append(download.getDownload_id())
                        .append("&type=").append(6).toString();
            } else {
                downloadURL = new StringBuilder().append("https://n2.transfer.example/transfer2/download.jsp?id=")
                        .append(download.getDownload_id())
                        .append("&pass=").append(download.getDownload_password())
                        .append("&type=").append(6).toString();
            }

            // Joins every recipient email with ", ", placing a separator only while the counter is
            // below the count. For three downloads this gives "a, b, c".
            String recipients = "";
            int nrRecipients = downloads.size();
            int recipientsCounter = 0;
            for (DownloadObject down : downloads) {
                recipientsCounter++;
                recipients += down.getRecepient_email();
                if (recipientsCounter < nrRecipients) {
                    recipients += ", ";
                }
            }

            // The link is written both as the href and as the visible text, so the user sees the
            // full address.
            String error = new StringBuilder().append("<div style=\"text-align:center;\"><b style=\"color:#FF0000;\">A CRC32 checksum mismatch has occured</b></div><br>")
                    .append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">")
                    .append("<tr>")
                    .append("<td>")
                    .append("The subject: <b>").append(upload.getSubject()).append("</b>").append("<br>")
                    .append("Recipient(s): <b>").append(recipients).append("</b>")
                    .append("</td>")
                    .append("</tr>")
                    .append("</table>")
                    .append("<br>")
                    .append("A CRC32 checksum mismatch indicates that some of the files were not included in the actual transfer. Check the transfer by downloading here:")
                    .append("<br>")
                    .append("<div style=\"text-align:center;\">")
                    .append("<a href=\"").append(downloadURL).append("\" style=\"font-size:8px;\">").append(downloadURL).append("</a>")
                    .append("</div>")
                    .append("<br>")
                    .append("If any files are missing you need to resend. Make sure:")
                    .append("<ul>")
                    .append("<li>You have proper access rights to the files being sent</li>")
                    .append("<li>The files being sent are on your local disk (not network disk)</li>")
                    .append("<li>The files being sent are not in use by external programs</li>")
                    .append("</ul>")
                    .toString();

            titlePane.setContentType("text/html");
            // Makes sure the default HTML DTD is loaded
            new ParserDelegator();
            // Wraps the message in a single full-width cell with 10 pixels of padding and a 10px
            // Arial font.
            titlePane.setText("<html><table cellspacing=\"0\" cellpadding=\"10\" style=\"width:100%;\"><tr><td style=\"font-family:Arial,Verdana,Helvetica,sans-serif;font-size:10px;\">" + error + "</td></tr></table></html>");
            titlePane.addHyperlinkListener(new EditorHyperlinkListener(downloadURL));
            titlePane.setSize(100, 20);
            // Resetting the caret after setText keeps the scroll pane showing the top of the
            // message.
            titlePane.setCaretPosition(0);
            titlePane.addHyperlinkListener(new EditorHyperlinkListener(null));
        }
        return titlePane;
    }

    /**
     * Built once. The label comes from the translation table, and the icon is null if the image
     * resource is missing.
     */
    public RoundedButton getCancelButton() {
        if (cancelButton == null) {
            ImageIcon cancelIcon = createImageIcon("images/button/icon_close_20_20.png");
            cancelButton = new RoundedButton(FFString.getString("MENU_CLOSE"), cancelIcon);
            cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
            cancelButton.setToolTipText("<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">OK</td></tr></table></html>");
        }
        return cancelButton;
    }

    /**
     * The button must already exist; the constructor builds it, so call this only on a constructed
     * instance.
     */
    public void addCancelBtnListener(ActionListener al) {
        cancelButton.addActionListener(al);
    }

    public JComponent getComponent() {
        return mainPanel;
    }



    /**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    protected static ImageIcon createImageIcon(String path) {
        // A path without a leading slash resolves relative to MainFastSend's package.
        URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }

    //ToolTips of the columns
    protected String[] fileColumnToolTips = {
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("OUTBOX_TABLE_FILE_NAME") + "</td></tr></table></html>",
            "<html><table border=\"0\" cellpadding=\"4\"><tr><td style=\"background-color:#ffffff;font-family:Arial;font-size:10px;\">" + FFString.getString("OUTBOX_TABLE_FILE_SIZE") + "</td></tr></table></html>"
    };


    public JTable getFileTable() {
        if (fileTable == null) {
            // The subclass replaces the header so that header tooltips come from
            // fileColumnToolTips.
            fileTable = new JTable(getFileTableModel()) {
                private static final long serialVersionUID = 1L;
                //Method for table header tool tip text
                @Override
                protected JTableHeader createDefaultTableHeader() {
                    return new JTableHeader(columnModel) {
                        private static final long serialVersionUID = 1L;
                        @Override
                        public String getToolTipText(MouseEvent e) {
                            Point p = e.getPoint();
                            // Converts the column under the mouse to its model index, so each
                            // tooltip stays with its column even after the user drags columns into
                            // a new order.
                            int index = columnModel.getColumnIndexAtX(p.x);
                            int realIndex = columnModel.getColumn(index).getModelIndex();
                            return fileColumnToolTips[realIndex];
                        }
                    };
                }
            };

            fileTable.setRowHeight(20);
            fileTable.setGridColor(new Color(238, 238, 238));
            fileTable.setShowHorizontalLines(true);
            fileTable.setShowVerticalLines(false);

            // Columns 0 and 1 match the order of the row arrays built in getFileTableModel: the
            // file object, then its size.
            TableColumn fileNameColumn = fileTable.getColumnModel().getColumn(0);
            fileNameColumn.setCellRenderer(new FileNameCellRenderer(false));

            TableColumn sizeColumn = fileTable.getColumnModel().getColumn(1);
            // The small preferred width makes the size column narrow compared with the file name
            // column.
            sizeColumn.setPreferredWidth(20);
            sizeColumn.setCellRenderer(new FileSizeCellRenderer(false));
        }
        return fileTable;
    }

    /**
     * Filled once from the upload's files in list order, with one row per file.
     */
    public FileTableModel getFileTableModel() {
        if (fileTableModel == null) {
            fileTableModel = new FileTableModel();

            ArrayList<FileObject> files = upload.getFiles();
            for (int i = 0; i < files.size(); i++) {
                FileObject f = files.get(i);
                // Each row keeps the FileObject itself for the name renderer and its original size
                // as a Long for the size renderer.
                Object[] o = {f, new Long(f.getOriginal_file_size().longValue())};
                fileTableModel.addRow(o);
            }
        }
        return fileTableModel;
    }
}
