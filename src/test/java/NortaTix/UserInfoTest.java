/*
 * Drives the sign-in dialog end to end against the local server: the first OK opens the page with
 * a fresh code, a wrong code is refused while the dialog stays open, and the right code stores
 * code ABC and user id 1.
 */
package NortaTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserInfoTest {

	@BeforeAll
	static void standIn() throws Exception {
		Gui.startStandIn();
	}

	@Test
	void signInTakesTheCodeFromTheSignInPageOnly() throws Exception {
		SunEntry se = new SunEntry();
		SwingUtilities.invokeLater(() -> new UserInfo(se, se));
		UserInfo ui = Gui.waitFor(UserInfo.class);
		JButton ok = ui.getRootPane().getDefaultButton();
		SwingUtilities.invokeAndWait(ok::doClick);

		JEditorPane page = Gui.waitFor(JEditorPane.class);
		Matcher code = Pattern.compile("\\b\\d{6}\\b").matcher("");
		// Polls the page text for up to five seconds until a six-digit code shows.
		for (int i = 0; i < 50 && !code.reset(page.getText()).find(); i++) {
			Thread.sleep(100);
		}
		JTextField codeField = Gui.find(ui, JTextField.class);

		SwingUtilities.invokeAndWait(() -> codeField.setText("99999"));
		// invokeLater because the refusal dialog is modal.
		SwingUtilities.invokeLater(ok::doClick);
		assertEquals("Invalid username or code.", Gui.closeMessage());
		assertTrue(ui.isShowing());
		assertNull(se.getObscode());

		SwingUtilities.invokeAndWait(() -> codeField.setText(code.group()));
		SwingUtilities.invokeAndWait(ok::doClick);
		assertFalse(ui.isShowing());
		assertEquals("ABC", se.getObscode());
		assertEquals(1, (int) Gui.field(se, "AUTH_user_id"));
	}

}
