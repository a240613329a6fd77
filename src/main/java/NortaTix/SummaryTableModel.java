/*
 * Read-only two-column table model pairing a month-year label with its observation count, filled
 * by the summary window.
 */
package NortaTix;

import javax.swing.table.DefaultTableModel;

public class SummaryTableModel extends DefaultTableModel {
	
	
    public SummaryTableModel() {

    	addColumn("Month Year");
        addColumn("# of obs.");

    }
    
    // This makes all columns non-editable
    public boolean isCellEditable(int x, int y) {
        
        return false;
    }

}
