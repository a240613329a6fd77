/*
 * Checks the observation table against the local HTTPS server that Gui starts once before the
 * tests: the main window's rows for code ABC, the read-only columns of both table views, and the
 * warning and empty result when a reply is not XML.
 */
package NortaTix;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class ObservationTableTest {

	@BeforeAll
	static void standIn() throws Exception {
		Gui.startStandIn();
	}

	@Test
	void mainWindowListsTheObserversEntries() {
		SunEntry se = new SunEntry();
		se.setAUTH_obscode("ABC");
		se.loadObservations();
		DefaultTableModel model = (DefaultTableModel) Gui.find(se, JTable.class).getModel();
		// The six rows are the entries for ABC in the server's data file.
		assertEquals(6, model.getRowCount());
		assertEquals(16, model.getColumnCount());
		assertEquals(new Vector<Object>(List.of("September 2026", "2", "3", "0915", "4", "21", "61", "3", "1", "17",
				"4", "2", "9", "ABC", "thin cirrus", "2026-10-01")), model.getDataVector().get(0));
		assertEquals("gaps in clouds & haze", model.getValueAt(5, 14));
	}

	@Test
	void wAndObsAreLockedInBothViews() {
		for (boolean fullView : new boolean[] {true, false}) {
			DataFileTableModel model = new DataFileTableModel(fullView);
			assertFalse(model.isCellEditable(0, model.findColumn("W")));
			assertFalse(model.isCellEditable(0, model.findColumn("Obs.")));
			assertTrue(model.isCellEditable(0, model.findColumn("s")));
			assertTrue(model.isCellEditable(0, model.findColumn("cs")));
		}
	}

	@Test
	void unreadableDocumentWarnsAndIsEmpty() throws Exception {
		SunEntry se = new SunEntry();
		// The server answers any other action with a plain-text 404, which fails to parse.
		URL missing = new URL(se.getBaseURL() + "api.other");
		// Runs off the test thread because the warning dialog blocks getDocument until
		// closeMessage closes it.
		CompletableFuture<Document> doc = CompletableFuture.supplyAsync(() -> se.getDocument(missing));
		assertTrue(Gui.closeMessage().startsWith("Exception: "));
		assertEquals(0, doc.get().getElementsByTagName("Entry").getLength());
	}

}
