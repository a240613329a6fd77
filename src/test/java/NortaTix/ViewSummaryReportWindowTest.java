/*
 * Checks the summary window against the local server for an observer with entries (ABC) and one
 * without (ZZZ). The windows are not modal, so they are built with invokeAndWait and disposed at
 * the end of each test.
 */
package NortaTix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewSummaryReportWindowTest {

	@BeforeAll
	static void standIn() throws Exception {
		Gui.startStandIn();
	}

	private ViewSummaryReportWindow open(String obscode) throws Exception {
		SunEntry se = new SunEntry();
		se.setAUTH_obscode(obscode);
		SwingUtilities.invokeAndWait(() -> new ViewSummaryReportWindow(se, se));
		return Gui.waitFor(ViewSummaryReportWindow.class);
	}

	@Test
	void findGroupsByMonthAndExportWritesTheRows(@TempDir Path dir) throws Exception {
		ViewSummaryReportWindow vw = open("ABC");
		SwingUtilities.invokeAndWait(vw.findButton::doClick);
		JTable table = Gui.find(vw, JTable.class);
		// ABC's six entries fall in three months, and the export's totals line reports 3 and 6.
		assertEquals(4, table.getRowCount());
		assertEquals("October 2026", table.getValueAt(1, 0));
		assertEquals("2", table.getValueAt(1, 1));
		assertTrue(vw.exportButton.isEnabled());

		// invokeLater because the file chooser blocks until a file is approved.
		SwingUtilities.invokeLater(vw.exportButton::doClick);
		JFileChooser chooser = Gui.waitFor(JFileChooser.class);
		File out = dir.resolve("summary.txt").toFile();
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(out);
			chooser.approveSelection();
		});
		String expected = "September 2026\t3\nOctober 2026\t2\nNovember 2026\t1\n"
				+ "     TOTAL REPORTS:  3\t     TOTAL OBSERVATIONS:  6";
		// The write follows on the event thread after the chooser closes, so the file's length is
		// polled for up to five seconds.
		for (int i = 0; i < 50 && out.length() < expected.length(); i++) {
			Thread.sleep(100);
		}
		assertEquals(expected, Files.readString(out.toPath()));
		SwingUtilities.invokeAndWait(vw::dispose);
	}

	@Test
	void findWithoutEntriesSaysSoAndLeavesExportOff() throws Exception {
		ViewSummaryReportWindow vw = open("ZZZ");
		// invokeLater because the no-entries message is modal.
		SwingUtilities.invokeLater(vw.findButton::doClick);
		assertTrue(Gui.closeMessage().contains("observations in the database for ZZZ."));
		assertEquals(0, Gui.find(vw, JTable.class).getRowCount());
		// With no rows there is nothing to export.
		assertFalse(vw.exportButton.isEnabled());
		SwingUtilities.invokeAndWait(vw::dispose);
	}

}
