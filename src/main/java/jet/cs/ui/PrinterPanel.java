package jet.cs.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JCliResource;

/**
 * Show the Printer List
 */
public class PrinterPanel extends JPanel {

    private JLabel titleLabel = new JLabel(JCliResource.getMessage("CS_MSG_133") + ":", JLabel.CENTER); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Combo box to list printers
     */
    public JComboBox cbPrinter = null;

    /**
     * Item of printer
     */
    private Vector items = null;

    /**
     * Constructor with printer list
     * 
     * @param items
     *            List of printer which is Vector type
     */
    public PrinterPanel(Vector items) {
        // Combo box of printer names preceded by an empty entry.
        setLayout(new BorderLayout());

        this.items = items;
        if (this.items == null) {
            this.items = new Vector(1);
        }

        // The blank entry is inserted into the caller's own Vector. Passing the same Vector again
        // adds another blank at the front.
        this.items.insertElementAt("", 0);
        cbPrinter = new JComboBox(this.items);
        // Editable, so a printer name not in the list can be typed. getPrinter then returns the
        // typed text.
        cbPrinter.setEditable(true);

        setLayout(new BorderLayout());
        add(titleLabel, BorderLayout.WEST);
        add(cbPrinter, BorderLayout.CENTER);
        setVisible(true);
    }

    /**
     * Get the printer selected by user
     * 
     * @return Printer selected by user
     */
    public String getPrinter() {
        return (String) cbPrinter.getSelectedItem();
    }

    /**
     * Set the printer selected by user
     * 
     * @param printer
     *            Printer selected by user
     */
    public void setPrinter(String printer) {
        cbPrinter.setSelectedItem(printer);
    }

    /**
     * Enables or disables the printer related components.
     * 
     * @param enabled
     *            true enable, false disable
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleLabel.setEnabled(enabled);
        // cbPrinter starts null until the constructor assigns it, so this guard is needed.
        if (cbPrinter != null) {
            cbPrinter.setEnabled(enabled);
        }
    }
}
