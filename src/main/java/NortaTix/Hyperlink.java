/*
 * Opens a closable window that shows the page at pageURL in a read-only editor pane, titled
 * targetName, and lets the user follow the page's links in the same window.
 */
package NortaTix;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Hyperlink extends JFrame {

	public Hyperlink(String pageURL, String targetName) throws Exception
  {
	  // The page loads here, so a malformed or unreachable URL makes the constructor throw.
	  final JEditorPane finalpane = new JEditorPane(pageURL);
	  finalpane.setEditable(false);
	  // Follow the links the user clicks on in the page
	  finalpane.addHyperlinkListener(new HyperlinkListener() {
	    public void hyperlinkUpdate(HyperlinkEvent e) {
	        try {
	          // Only clicks navigate; hover enter and exit events are ignored.
	          if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	              finalpane.setPage(e.getURL());    
	          }
	        } catch (Exception e2) {
	          JOptionPane.showMessageDialog(finalpane, "Exception: " + e2.getMessage(), "Warning", JOptionPane.ERROR_MESSAGE);
	        }
	    }
	  });
	  this.setContentPane(new JScrollPane(finalpane));
	  this.setSize(700, 400);
	  this.setVisible(true);
	  this.setTitle(targetName);
	  // The program needs to keep running when the user closes this window
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

}
