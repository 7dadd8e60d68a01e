package com.raldario.fastsend.contact;

import com.raldario.JavaMacAddressBook.JavaABPerson;
import com.raldario.JavaMacAddressBook.JavaMacAddressBook;
import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFRoundedButton;
import com.raldario.fastsend.utils.OutLookAddressBook;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.table.TableColumn;

/**
 * The ImportContact class allows the user to select address book
 *         contacts and import them to receiver panel ready for have files
 *         sent to them.
 * 
 */
public class ImportContactPop extends JPanel
{
    private static final long serialVersionUID = 1L;

    // Default size for this Panel
    private static final Dimension MAIN_SIZE = new Dimension(480, 460);

    // Components displayed on panel
    private JTable contactTable = null;
    private FFRoundedButton importButton = null;
    private ImageIcon importImageIcon = null;
    private FFRoundedButton cancelButton = null;
    private FFRoundedButton selectAllButton = null;
    private FFRoundedButton selectNoneButton = null;
    private ImageIcon selectAllImageIcon = null;
    private ImageIcon selectNoneImageIcon = null;
    private ImageIcon cancelIcon = null;

    // The address book contact table model
    private ContactTableModel contactTableModel = null;

    // Uses scroll pane in case of large number of contacts
    private JScrollPane tableScrollPane = null;

    // List of address book persons
    private ArrayList<JavaABPerson> persons;

    // GUI elements
    private BufferedImage backgroungImage = null;
    private BufferedImage bottomBar = null;

    /* Spring layout is used for this class */
    private SpringLayout springLayout = new SpringLayout();

    /**
     * This is the contact import panel. It gets all contact information from
     * the address book on mac and from outlook on windows.
     */
    public ImportContactPop()
    {
        // Check what operating system to work out how to get contacts
        if (System.getProperty("os.name").contains("Win"))
        {
            // The address book is picked once by os.name: any name containing "Win" reads from
            // Outlook, and every other system reads the Mac address book. persons must be filled
            // before initialize() below, because the table model is sized from persons.size().
            persons = OutLookAddressBook.getAllAddressesFromMacAddressBook();
        }
        else
        {
            persons = JavaMacAddressBook.getAllAddressesFromMacAddressBook();
        }

        // Set up spring layout and set panel size
        setLayout(springLayout);
        setPreferredSize(MAIN_SIZE);

        // Setup initial GUI components
        initialize();

        // Set up initial GUI display
        updateGUI();

        // The images are read only after the components exist. If reading fails, the error is
        // logged and the fields stay null when paintComponent draws them.
        try
        {
            backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
            bottomBar = ImageIO.read(MainFastSend.class.getResource("images/bar.png"));
        }
        catch (IOException e)
        {
            MainFastSend.getLog().error("Error with fastsend bottom bar", e);
        }
    }

    /**
     * Initializes all gui components on panel
     */
    private void initialize()
    {
        contactTable = getContactTable();
        tableScrollPane = new JScrollPane(contactTable);
        selectAllButton = getSelectAllButton();
        selectNoneButton = getSelectNoneButton();
        importButton = getImportButton();
        cancelButton = getCancelButton();

        // Adds contacts and buttons to panel
        add(tableScrollPane);
        add(selectAllButton);
        add(selectNoneButton);
        add(cancelButton);
        add(importButton);
    }

    /**
     * Updates the GUI location's and size.
     */
    public void updateGUI()
    {
        SpringLayout.Constraints importConstraints = springLayout.getConstraints(this);

        // The panel's width spring is fixed to the preferred width (480), so every fractional
        // button position below is measured against that width.
        importConstraints.setWidth(Spring.constant((int) getPreferredSize().getWidth()));

        // Set Position for scroll pane which holds contact table
        springLayout.putConstraint(SpringLayout.EAST, tableScrollPane, -5, SpringLayout.EAST, this);
        springLayout.putConstraint(SpringLayout.WEST, tableScrollPane, 5, SpringLayout.WEST, this);
        // The table stops 40 px above the panel bottom, which leaves room for the 35 px buttons
        // that sit 2 px above the bottom.
        springLayout.putConstraint(SpringLayout.SOUTH, tableScrollPane, -40, SpringLayout.SOUTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, tableScrollPane, 5, SpringLayout.NORTH, this);

        // Update cancel button position
        SpringLayout.Constraints cancelButtonConstraints = springLayout.getConstraints(cancelButton);
        // The buttons share the bottom strip by fractions of the panel's east edge. At 480 px,
        // cancel spans 1% to 25% (about 5 to 120 px), select none 25% to 50%, select all 50% to
        // 75%, and import 75% to 99% (360 to about 475 px).
        cancelButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.25f),
                Spring.constant(0)));
        cancelButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.01f),
                Spring.constant(0)));

        // Position cancel button on bottom of main panel
        springLayout.putConstraint(SpringLayout.SOUTH, cancelButton, -2, SpringLayout.SOUTH, this);
        // Each button's north edge is 35 px above a south edge that sits 2 px above the panel
        // bottom, so every button is 35 px high.
        springLayout.putConstraint(SpringLayout.NORTH, cancelButton, -35, SpringLayout.SOUTH, cancelButton);

        // Update select all button position
        SpringLayout.Constraints selectAllButtonConstraints = springLayout.getConstraints(selectAllButton);
        selectAllButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(
                Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.75f), Spring.constant(0)));
        selectAllButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(
                Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.5f), Spring.constant(0)));

        // Position select all button on bottom of main panel
        springLayout.putConstraint(SpringLayout.SOUTH, selectAllButton, -2, SpringLayout.SOUTH, this);
        // This top edge is tied to cancelButton's south edge. It still lands in the same row,
        // since both south edges are 2 px above the panel bottom.
        springLayout.putConstraint(SpringLayout.NORTH, selectAllButton, -35, SpringLayout.SOUTH,
                cancelButton);

        // Updates select none button
        SpringLayout.Constraints selectNoneButtonConstraints = springLayout.getConstraints(selectNoneButton);
        selectNoneButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(
                Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.5f), Spring.constant(0)));
        selectNoneButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(
                Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.25f), Spring.constant(0)));

        // Position select none button on bottom of main panel
        springLayout.putConstraint(SpringLayout.SOUTH, selectNoneButton, -2, SpringLayout.SOUTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, selectNoneButton, -35, SpringLayout.SOUTH,
                cancelButton);
        
        // Update import button position
        SpringLayout.Constraints importButtonConstraints = springLayout.getConstraints(importButton);
        importButtonConstraints.setConstraint(SpringLayout.EAST, Spring.sum(
                Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.99f), Spring.constant(0)));
        importButtonConstraints.setConstraint(SpringLayout.WEST, Spring.sum(
                Spring.scale(importConstraints.getConstraint(SpringLayout.EAST), 0.75f), Spring.constant(0)));

        // Position import button on bottom of main panel
        springLayout.putConstraint(SpringLayout.SOUTH, importButton, -2, SpringLayout.SOUTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, importButton, -35, SpringLayout.SOUTH, importButton);
    }

    /**
     * Creates import button using FFRoundedButton
     * 
     * @return importButton
     */
    private FFRoundedButton getImportButton()
    {
        if (importButton == null)
        {
            importImageIcon = createImageIcon("images/button/icon_save_20_20.png", "Import contacts"); // Creates
                                                                                                        // button
                                                                                                        // icon
            importButton = new FFRoundedButton("FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT", importImageIcon);
            importButton.setFont(FastSendConstants.DEFAULT_FONT);
            importButton.setToolTipText("FASTSEND_ADDRESS_BOOK_IMPORT_CONTACT");
        }
        return importButton;
    }

    /**
     * This creates the cancel button which closes import contacts dialog box
     * using rounded button and icon.
     * 
     * @return cancelButton
     */
    public FFRoundedButton getCancelButton()
    {
        if (cancelButton == null)
        {
            cancelIcon = createImageIcon("images/button/icon_cancel_20_20.png", "Cancel");
            cancelButton = new FFRoundedButton("CANCEL_BUTTON", cancelIcon);
            cancelButton.setFont(FastSendConstants.DEFAULT_FONT);
            cancelButton.setToolTipText("CANCEL_BUTTON");
        }
        return cancelButton;
    }

    /**
     * This creates the select all rounded button with tooltip and action
     * listener.
     * 
     * @return selectAllButton
     */
    public FFRoundedButton getSelectAllButton()
    {
        if (selectAllButton == null)
        {
            selectAllImageIcon = createImageIcon("images/symbols/iconTickedbox_20.png", "Select All"); // Set
                                                                                                       // the
                                                                                                       // button
                                                                                                       // icon
            selectAllButton = new FFRoundedButton("CHECK_ALL", selectAllImageIcon);
            selectAllButton.setFont(FastSendConstants.DEFAULT_FONT);
            selectAllButton.setToolTipText("CHECK_ALL");
            selectAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    for (int i = 0; i < getContactTableModel().getRowCount(); i++)
                    {
                        // Column 4 is the tick column. Every row is ticked, whatever the current
                        // table selection is.
                        getContactTableModel().setValueAt(new Boolean(true), i, 4);
                    }
                }
            });
        }
        return selectAllButton;
    }

    /**
     * This creates the select none rounded button
     * 
     * @return selectNoneButton
     */
    public FFRoundedButton getSelectNoneButton()
    {
        if (selectNoneButton == null)
        {
            selectNoneImageIcon = createImageIcon("images/symbols/iconUntickedbox_20.png", "Unselect All"); // Sets
                                                                                                            // the
                                                                                                            // button
                                                                                                            // icon
            selectNoneButton = new FFRoundedButton("UNCHECK_ALL", selectNoneImageIcon);
            selectNoneButton.setFont(FastSendConstants.DEFAULT_FONT);
            selectNoneButton.setToolTipText("UNCHECK_ALL");
            selectNoneButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    for (int i = 0; i < getContactTableModel().getRowCount(); i++)
                    {
                        getContactTableModel().setValueAt(new Boolean(false), i, 4);
                    }
                }
            });
        }
        return selectNoneButton;
    }

    /**
     * Returns contact table model with the columns person, name, company,
     * phone number and selected for contact adding.
     * 
     * @return contactTableModel
     */
    public ContactTableModel getContactTableModel()
    {
        if (contactTableModel == null)
        {
            // 5 columns array
            final Object[][] data = new Object[persons.size()][5];


            // Columns are: 0 the person object, 1 to 3 name, company and phone, and 4 the Boolean
            // tick, which starts false. Rows follow persons order, which getSelectedContacts
            // depends on. An empty persons list gives a table with no rows.
            for (int i = 0; i < persons.size(); i++)
            {
                JavaABPerson person = persons.get(i);
                data[i][0] = person;
                data[i][1] = person.getFullName();
                data[i][2] = person.getCompanyName();
                data[i][3] = person.getPhoneNumber();
                data[i][4] = false;
            }
            contactTableModel = new ContactTableModel();
            contactTableModel.setData(data);
        }
        return contactTableModel;
    }

    /**
     * This creates the contact table which provides user with the ability to
     * view the individual contacts details such as name, company and phone
     * number. It also allows the user to click to select the person they want
     * to send to.
     * 
     * @return contactTable
     */
    public JTable getContactTable()
    {
        if (contactTable == null)
        {
            contactTable = new ZebraJTable(getContactTableModel());
            contactTable.setFont(FastSendConstants.DEFAULT_FONT);

            // Set up checkbox column in contact table
            TableColumn column = contactTable.getColumnModel().getColumn(contactTable.convertColumnIndexToView(4));
            // The convertColumnIndexToView call above maps model column 4 to its current view
            // position, so the 30 px cap lands on the tick column even if columns were moved.
            column.setMaxWidth(30);
            column.setResizable(true);

            // Sets up contact table scroll pane
            contactTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            contactTable.setPreferredScrollableViewportSize(new Dimension(500, 120));

            contactTable.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                    // A release over any column other than the tick column flips that row's tick,
                    // so clicking anywhere on a row selects or deselects the contact. Releases in
                    // column 4 are not toggled here.
                    if (contactTable.getSelectedColumn() != 4)
                    {
                        Object value = contactTableModel
                                .getValueAt(contactTable.getSelectedRow(), 4);
                        // The cast relies on column 4 holding only Booleans, which the model setup
                        // and every writer in this class keep true.
                        boolean bool = (Boolean) value;
                        bool = !bool;
                        contactTableModel.setValueAt(new Boolean(bool),
                                contactTable.getSelectedRow(), 4);
                    }
                }
            });
        }

        return contactTable;
    }

    /**
     * Sets the action listener for the import button.
     * 
     * @param actionListener
     */
    public void addImportButtonListener(ActionListener actionListener)
    {
        // importButton exists once the constructor has run initialize().
        importButton.addActionListener(actionListener);
    }

    /**
     * Sets the action listener for the cancel button.
     * 
     * @param actionListener
     */
    public void addCancelBtnListener(ActionListener actionListener)
    {
        cancelButton.addActionListener(actionListener);
    }

    /**
     * Goes through all the persons selected in the table and returns an array
     * of Object[][] with the address book details.
     * 
     * @return Object[][] selected contacts
     */
    public Object[][] getSelectedContacts()
    {
        // Each returned row index is used directly as an index into persons. This matches because
        // the model rows were built in persons order.
        final Integer[] rows = getContactTableModel().getSelectedRows();
        final Object[][] data = new Object[rows.length][5];

        int i = 0;
        
        for (Integer row : rows)
        {
            JavaABPerson person = persons.get(row);
            data[i][0] = person;
            data[i][1] = person.getFullName();
            data[i][2] = person.getCompanyName();
            data[i][3] = person.getPhoneNumber();
            // The copied rows always start unticked in column 4, whatever their tick was in this
            // table.
            data[i][4] = false;
            i++;
        }
        return data;
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path, String description)
    {
        // The path is resolved relative to MainFastSend's class. A missing image is logged and
        // yields null, so the button is then built without an icon.
        URL imgURL = MainFastSend.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL);
        }
        else
        {
            MainFastSend.getLog().error("Couldn't find image in system: " + path);
            return null;
        }
    }

    /**
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     *      {@inheritDoc}
     */
    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The background is stretched to the panel's current size on every paint.
        g.drawImage(backgroungImage, 0, 0, getWidth(), getHeight(), this);
        // The bottom bar starts 16 px above the bottom but is 26 px tall, so its lower 10 px fall
        // outside the panel. At 460 px high it spans 444 to 470.
        g.drawImage(bottomBar, 0, getHeight() - 16, getWidth(), 26, this);
    }
}
