/*
 * Table model for observation rows, where fullView puts a month-year column before the fourteen
 * fixed columns and a submitted column after them.
 */
package NortaTix;

import javax.swing.table.DefaultTableModel;

public class DataFileTableModel extends DefaultTableModel {
	
	private Boolean fullView;
	
    public DataFileTableModel(Boolean fullView) {
    	this.fullView = fullView;

    	if (fullView == true) {
    		addColumn("Month Year");
    	}
    	
    	addColumn("Day");
        addColumn("See");
        addColumn("UT");
        addColumn("g");
        addColumn("s");
        addColumn("W");
        addColumn("ng");
        addColumn("sg");
        addColumn("ns");
        addColumn("ss");
        addColumn("cg");
        addColumn("cs");
        addColumn("Obs.");
        addColumn("Remarks");
        
    	if (fullView == true) {
    		addColumn("Submitted");
    	}
    	
    }
    
    // This makes some columns non-editable
    public boolean isCellEditable(int x, int y) {
        
        boolean result = true;
        
        // The second argument is the column index; W and Obs. are locked, and the full view's
        // Month Year column shifts them from 5 and 12 to 6 and 13.
        int shift = (fullView == true) ? 1 : 0;
        if ( y == 5 + shift || y == 12 + shift) {
      	  result = false;
        }
        return result;
    }

}
