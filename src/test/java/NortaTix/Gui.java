/*
 * Test helper: starts the stand-in of stubs/ once for the run, on the port of the surefire
 * settings, and finds what the program shows on the screen.
 */
package NortaTix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class Gui {

	private static Process standIn;

	static synchronized void startStandIn() throws Exception {
		if (standIn != null) {
			return;
		}
		int port = new URL(System.getProperty("sunentry.baseURL")).getPort();
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SunServer.java",
				"stubs/observations.csv", "ABC", "abc@example.org", "" + port)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
		BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("SunServer listening")) {
		}
		if (line == null) {
			throw new IllegalStateException("the stand-in did not start");
		}
	}

	// Waits up to ten seconds for a showing window that is, or holds, a component of that type.
	static <T extends Component> T waitFor(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	static <T extends Component> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// Reads a private field of the object.
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	// Closes the message dialog that the program shows and returns its message.
	static String closeMessage() throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return pane.getMessage().toString();
	}

}
