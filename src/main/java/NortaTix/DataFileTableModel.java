/*
 * Table model for observation rows, where fullView puts a month-year column before the fourteen
 * fixed columns and a submitted column after them.
 */
package NortaTix;

import javax.swing.table.DefaultTableModel;

public class DataFileTableModel extends DefaultTableModel {
	
	
    public DataFileTableModel(Boolean fullView) {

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
        
        // The second argument is the column index, so the locked columns shift with the view: in
        // full view 5 and 12 are s and cs, otherwise they are W and Obs.
        if ( y == 5 || y == 12) {
      	  result = false;
        }
        return result;
    }

}
