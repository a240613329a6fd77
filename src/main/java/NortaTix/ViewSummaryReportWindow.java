/*
 * Non-modal dialog that summarizes the observer's submissions by month. Pressing Find clears the
 * SummaryTableModel and downloads the observer's Entry elements as XML through the SunEntry. It
 * groups consecutive entries with the same month-year into one row each and appends a totals row.
 * The resulting report count in totalReportCount then decides whether Export is enabled and how
 * many rows Export reads back. Export joins the rows as tab-separated lines and passes the text to
 * the SunEntry's printExportList.
 */
package NortaTix;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ViewSummaryReportWindow extends JDialog implements ActionListener, FocusListener, KeyListener {
	
    private static final int WIDTH = 650;
    private static final int HEIGHT = 650;
    
    public JButton findButton = new JButton();
    private JButton closeButton = new JButton();
    public JButton exportButton = new JButton();
    
    /**
     * Number of month rows from the last Find; the totals row sits at this index, which is why
     * Export reads rows 0 through this value. It is zero before any Find and after an empty or
     * failed one.
     */
    private int totalReportCount = 0;
    
    private JTable viewTable;
    private SummaryTableModel model;
    
    private SunEntry se;
    
    public ViewSummaryReportWindow(Frame parent, SunEntry sunentry) {
        
        // The modal flag passed here is overridden by MODELESS below, so the setVisible call at
        // the end returns at once and the parent window stays usable.
        super(parent, "Summary", true);
        this.se = sunentry;
        
        // setupTable replaces this 25x2 default model, so the table starts with no rows.
        viewTable = new JTable(25, 2);
        
        setModalityType(Dialog.ModalityType.MODELESS);
        setSize(WIDTH, HEIGHT);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((int) (screenSize.getWidth() / 3),
                (int) (screenSize.getHeight() / 3));
        
        Container contentPane = getContentPane();
        contentPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        contentPane.setLayout(new BorderLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;

        constraints.insets = new Insets(0, 10, 0, 10);

        // Set up the panel with the description
        JPanel obsPan = new JPanel(new GridBagLayout());
        obsPan.add(new JLabel("Get a summary of all your reports in the database."), new GBC(
                0, 0, 1, 5).setWeight(100, 0));
        
        
        // Set up the panel with the find button
        JPanel topPanel = new JPanel(new GridBagLayout());
        // findButton is the only button created selected, and keyPressed requires that before
        // Enter triggers Find.
        topPanel.add(setupButton(findButton, "Find", true, true), new GBC(4,
                1, 1, 1).setWeight(100, 0)); 
        
        // Set up the panel with the table
        JPanel tablePan = new JPanel(new GridBagLayout());
        JScrollPane scrollPane = new JScrollPane(setupTable(viewTable));
        scrollPane.getViewport().setView(viewTable);
        tablePan.add(scrollPane, new GBC(0, 0, 3, 3).setWeight(100, 0).setInsets(5,3,5,3));
        
        // Set up the panel with the buttons
        JPanel buttonPan = new JPanel(new GridBagLayout());
        // Add the export button
        buttonPan.add(setupButton(exportButton, "Export list", false, false), new GBC(
        		0, 0, 1, 5).setWeight(100, 0).setAnchor(GridBagConstraints.EAST));
        // Add the close button
        buttonPan.add(setupButton(closeButton, "Close window", true, false), new GBC(
                1, 0, 1, 5).setWeight(100, 0).setAnchor(GridBagConstraints.EAST));

        // Add the panel to the content pane
        JPanel pan = new JPanel(new GridBagLayout());
        pan.add(obsPan, new GBC(0, 0, 1, 1).setWeight(100, 0).setInsets(5, 1, 5, 1).setAnchor(GridBagConstraints.NORTH));
        
        pan.add(topPanel, new GBC(0, 4, 1, 1).setWeight(100, 0).setInsets(5, 1, 5, 1));
        pan.add(tablePan, new GBC(0, 5, 10, 3).setWeight(100, 0).setInsets(5, 1, 5, 1).setFill(GridBagConstraints.BOTH));
        pan.add(buttonPan, new GBC(0, 8, 1, 1).setWeight(100, 0).setInsets(5, 1, 5, 1));
        Vector<JButton> order = new Vector<JButton>(3);
        
        order.add(findButton);
        setFocusTraversalPolicy(new FocusPolicy(order));
        contentPane.add(pan);
                
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setVisible(true);
    }

    public JButton setupButton(JButton button, String label, 
    		Boolean enabled, Boolean selected) {
        button.addActionListener(this);
        button.setMnemonic(KeyEvent.VK_ENTER);
        button.addFocusListener(this);
        // Every button gets this key listener, so while findButton is selected, Enter pressed on
        // any of the three buttons clicks Find.
        button.addKeyListener(this);
        button.setText(label);
        button.setEnabled(enabled);
        button.setSelected(selected);
        
        return button;
        
    }
    
    public JTable setupTable(JTable table) {
    	model = new SummaryTableModel();
    	table.setModel(model);
    	// Sorting acts on the view only; Export reads the model, so it exports rows in the order
    	// they were fetched.
    	table.setAutoCreateRowSorter(true);
    	// Keep both columns narrow
    	table.getColumnModel().getColumn(0).setPreferredWidth(5);
    	table.getColumnModel().getColumn(1).setPreferredWidth(5);
    	
    	return table;
    }

    public void actionPerformed(ActionEvent event) {
        // Check to see which button the user pressed
        if ( event.getSource() == closeButton ) { // Close the window
        	dispose();
        }
        else if ( event.getSource() == findButton ) { // Find existing reports
        	// Clearing first keeps rows from an earlier Find from mixing with the new results.
        	clearAllData();
        	findObservations();
        	// Only turn on the export list button if this 
        	// monitor has at least one report in the database
        	if (totalReportCount > 0) {
        		exportButton.setEnabled(true);
        	} else {
        		exportButton.setEnabled(false);
        	}
        } 
        
        else if ( event.getSource() == exportButton ) { // Export table's contents
        	// Do this to grab the first row
        	String printTitle = model.getValueAt(0, 0) + "\t" + model.getValueAt(0, 1);
        	 // Now do this to grab the remaining rows, including the totals row
        	for (int i = 1; i <= totalReportCount; i++) {
        		printTitle += "\n" + model.getValueAt(i, 0) + "\t" 
        				+ model.getValueAt(i, 1);
        	}
        	
        	se.printExportList(printTitle);
        }
    }
    
    /*
     * Checks the database to see how many obs exist for a 
     * particular observer. Consecutive obs of the same month
     * are counted together; each month is one report. A row is
     * added per month, followed by a row with the totals.
     * 
    	*/
    public void findObservations() {
    	
    	// Running state for grouping: the month being counted, its entry count, the next row index
    	// to insert at, and the number of month groups seen.
    	String currentmonthyr = null;
    	int monthyrcount = 0;
    	int count = 0;
    	int reportCount = 0;
    	
    	// Reset before the fetch so that an exception or an empty result leaves Export disabled.
    	totalReportCount = 0;
    	
        try {
        	// The obscode is trimmed and URL-encoded before being appended as the Obs query value.
        	URL url = new URL(se.getBaseURL() + "api.sun_data&Obs=" + URLEncoder.encode(se.getObscode().trim(), "UTF-8"));
        	Document doc = se.getDocument(url);
            NodeList datapoints = doc.getElementsByTagName("Entry");
            
            int grandTotal = datapoints.getLength();
            
            if (datapoints != null && grandTotal > 0) {
            	for (int dp = 0; dp < grandTotal; dp++) {
            		
            		Element element = (Element) datapoints.item(dp);
            		NodeList node = element.getChildNodes();
            		// Child index 2 is the month-year, the same position SunObservation.fetchData
            		// reads it from.
            		String monthyr = node.item(2).getTextContent();
            		
                    // The first entry opens the first group.
                    if ( currentmonthyr == null ) {
                    	currentmonthyr = monthyr;
                        reportCount = 1;
                    }                     

                    // Only consecutive equal strings group together; a month that reappears after
                    // another one starts a new row and counts as another report. Trace for A, A,
                    // B: entries 0 and 1 raise A's count to 2. Entry 2 writes row 0 = (A, 2),
                    // starts B with count 1 and reportCount 2, and, being last, writes row 1 = (B,
                    // 1).
                    if (monthyr.equals(currentmonthyr)) {
                    	monthyrcount++;
                    	
                    	// The last entry has no later month change to trigger its write, so it is
                    	// written here.
                    	if ( dp == grandTotal-1 ) { // The count is done and this is the last data pt
                    		addRecordToTable(currentmonthyr, monthyrcount, count);
                    		count++;
                    	}
                    }
                    else if (!monthyr.equals(currentmonthyr)) { 
                    	// The count for the previous month is done
                    	addRecordToTable(currentmonthyr, monthyrcount, count);
                		count++;
                		
                    	currentmonthyr = monthyr;
                        monthyrcount = 1;
                        
                        reportCount++;
                        // This will get the last data value in the loop
                        if ( dp == grandTotal-1 ) { // The count is done and this is the last data pt
                    		addRecordToTable(currentmonthyr, monthyrcount, count);
                    		count++;
                    	}
                    }

                }
            	
            	// count now equals reportCount, since every group wrote exactly one row, so the
            	// totals row lands right after the month rows.
            	Vector<String> dV = new Vector<String>();
            	dV.addElement("     TOTAL REPORTS:  " + reportCount);
            	dV.addElement("     TOTAL OBSERVATIONS:  " + grandTotal);
                
                model.insertRow(count, dV);
                model.fireTableDataChanged(); 
                
                totalReportCount = reportCount;
            	
            }
            else {
            	
                // With no entries, only an information dialog is shown; the table stays empty and
                // Export stays disabled.
                JOptionPane.showMessageDialog(
                      null, "Our records show that there are no \n observations in the database for "
                        + se.getObscode() + ".\n" +
                        "If you think there is a problem, please contact\n" +
                        "Jane (jane@support.example) and let her know\n" +
                        "what happened.", "No data found",
                        JOptionPane.INFORMATION_MESSAGE);
            }

            
        } catch (MalformedURLException e1) {
            // Both exceptions arise while the URL is built, before any row is added, so the table
            // stays empty.
            JOptionPane.showMessageDialog(null, "Exception: " + e1.getMessage(),
                    "Warning", JOptionPane.ERROR_MESSAGE);
        } catch (UnsupportedEncodingException uee) {
            JOptionPane.showMessageDialog(null, "Exception: " + uee.getMessage(),
                    "Warning", JOptionPane.ERROR_MESSAGE);       
    	}
    }

    public void addRecordToTable(String monthyr, int num, int count) {
    	Vector<String> dV = new Vector<String>();
    	
    	// Concatenating with an empty string turns a null month into the text null instead of
    	// failing.
    	dV.addElement(monthyr + "");
    	dV.addElement(num + "");

    	// Callers pass count equal to the current row count, so each insert appends at the end.
    	model.insertRow(count, dV);
    }
    
    public void clearAllData() {
    	
    	while (model.getRowCount() > 0) {
        	
            // Removing from the last row keeps the remaining indexes valid on each pass.
            model.removeRow(model.getRowCount() - 1);
    	}

        model.fireTableDataChanged(); 
    }

	public void focusGained(FocusEvent arg0) {
	}

	public void focusLost(FocusEvent arg0) {
	}

	/* 
	 * Let the user use the enter key instead of the button.
	 */
	public void keyPressed(KeyEvent e) {
		// isSelected reads the selected flag set in setupButton, not keyboard focus.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && findButton.isSelected()) {
			findButton.doClick();
		}
	}

	public void keyReleased(KeyEvent arg0) {
	}

	public void keyTyped(KeyEvent arg0) {
	}

}
