/*
 * Checks the header window and input validation against SunEntry objects filled by entry(). Each
 * window is built on the event thread, found with Gui.waitFor, and its private fields are reached
 * with Gui.field. The submit test writes to the user's real preferences and then reads them back
 * through a fresh SunEntry.
 */
package NortaTix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class HeaderWindowTest {

	/**
	 * Fills every header field that the submit test reads back, plus code ABC for the title, and
	 * leaves the name to the caller.
	 */
	private static SunEntry entry(String name) {
		SunEntry se = new SunEntry();
		se.setAUTH_obscode("ABC");
		se.setObsName(name);
		se.setCity("Krakow");
		se.setZip("30-001");
		se.setPhone("+48 (12) 345-67");
		se.setMethod("projection");
		se.setInst("refractor");
		se.setResolution("");
		se.setAperture("80");
		se.setEyepiece("25");
		se.setMagnification("36");
		se.setFocallength("900");
		se.setFocallengthType("D");
		se.setSIDCsubmitter(1);
		return se;
	}

	@Test
	void submitChecksTheNameThenSavesTheHeader() throws Exception {
		SunEntry se = entry("");
		SwingUtilities.invokeLater(() -> new HeaderWindow(se, se));
		HeaderWindow hw = Gui.waitFor(HeaderWindow.class);

		// invokeLater, not invokeAndWait, because the warning dialog is modal and would hold the
		// event thread until closeMessage disposes it.
		SwingUtilities.invokeLater(hw.updateButton::doClick);
		assertEquals("You must enter your name.", Gui.closeMessage());
		// A refused submit must leave the window open.
		assertTrue(hw.isShowing());

		JTextField nameField = Gui.field(hw, "nameField");
		SwingUtilities.invokeAndWait(() -> nameField.setText("Anna Kowalska"));
		SwingUtilities.invokeAndWait(hw.updateButton::doClick);
		assertFalse(hw.isShowing());
		assertEquals("Sun-Entry - Anna Kowalska (ABC)", se.getTitle());

		// A fresh SunEntry reads only preferences, so these values prove that the submit saved
		// them.
		SunEntry restarted = new SunEntry();
		assertEquals("Anna Kowalska", restarted.getObsName());
		assertEquals("30-001", restarted.getZip());
		assertEquals("projection", restarted.getMethod());
		assertEquals("900", restarted.getFocallength());
		assertEquals("D", restarted.getFocallengthType());
		assertEquals(1, restarted.getSIDCsubmitter());
	}

	@Test
	void enterOnCloseClosesWithoutSaving() throws Exception {
		SunEntry se = entry("Anna Kowalska");
		SwingUtilities.invokeLater(() -> new HeaderWindow(se, se));
		HeaderWindow hw = Gui.waitFor(HeaderWindow.class);
		JTextField nameField = Gui.field(hw, "nameField");
		JButton close = Gui.field(hw, "cancelButton");
		SwingUtilities.invokeAndWait(() -> {
			nameField.setText("Jan Novak");
			// The listener methods are called directly, focus first, so the window sees Enter
			// arrive while its close button holds focus.
			hw.focusGained(new FocusEvent(close, FocusEvent.FOCUS_GAINED));
			hw.keyPressed(new KeyEvent(close, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertFalse(hw.isShowing());
		// The edited name is dropped.
		assertEquals("Anna Kowalska", se.getObsName());
	}

	@Test
	void validateEntryChecksLengthAndCharacters() {
		SunEntry se = new SunEntry();
		// The cases cover each mode's rejected characters and both length bounds, including empty
		// text with min 0 and with min 1.
		assertTrue(se.validateEntry("Anne-Marie O'Neil Jr.", 1, 50, "lettersOnly"));
		assertFalse(se.validateEntry("R2D2", 1, 50, "lettersOnly"));
		assertTrue(se.validateEntry("SW1A 1AA", 0, 30, "numsAndLetters"));
		assertFalse(se.validateEntry("30.001", 0, 30, "numsAndLetters"));
		assertTrue(se.validateEntry("+1 (555) 123-4567", 0, 30, "numsPlus"));
		assertFalse(se.validateEntry("12x", 1, 4, "numsPlus"));
		assertTrue(se.validateEntry("#1 & <co>", 0, 30, "all"));
		assertTrue(se.validateEntry("", 0, 4, "numsPlus"));
		assertFalse(se.validateEntry("", 1, 4, "numsPlus"));
		assertFalse(se.validateEntry("12345", 1, 4, "numsPlus"));
	}

}
