/*
 * The program's main window and the holder of the observer's data. main signs the observer in
 * through UserInfo, then lists his observations from the observation database in a
 * DataFileTableModel table under two buttons that open the HeaderWindow and the
 * ViewSummaryReportWindow. The header values are kept with java.util.prefs between runs; the
 * sign-in results are kept for this run only.
 */
package NortaTix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Both buttons share this frame as their listener, and actionPerformed tells them apart by event
 * source; the frame is also handed to each window it opens, so those windows can read and set the
 * values below.
 */
public class SunEntry extends JFrame implements ActionListener {

	/**
	 * These hide the WIDTH and HEIGHT constants that JFrame inherits from ImageObserver, so inside
	 * this class the names mean the starting window size passed to setSize.
	 */
	private static final int WIDTH = 1000, HEIGHT = 500;

	// Header values, saved by setUserDefaults and read back by the constructor
	private String ObsName;
	private String Add1;
	private String Add2;
	private String City;
	private String State_prov;
	private String Zip;
	private String Country;
	private String Phone;
	private String Email;
	private String Method;
	private String Inst;
	private String Resolution;
	private String Aperture;
	private String Eyepiece;
	private String Magnification;
	private String Focallength;
	private String FocallengthType;
	private String Filter;
	/**
	 * Stored with putInt and read with getInt, so it falls back to 0 until a header has been saved
	 * once.
	 */
	private int SIDCsubmitter;

	// Sign-in results; the observer code stays null until a sign-in succeeds
	private String obscode;
	private String AUTH_email;
	private String AUTH_token;
	private boolean AUTH_is_member;
	private int AUTH_user_id;

	private String un = "";
	/**
	 * Made once per SunEntry, so every sign-in page opened from one window asks for a code under
	 * the same identifier, and a new SunEntry gets a new one.
	 */
	private final String uuidAsString = UUID.randomUUID().toString();

	/**
	 * The node is per user account and per package, so every SunEntry shares it; a SunEntry
	 * created later reads what an earlier one saved.
	 */
	private Preferences prefs = Preferences.userNodeForPackage(SunEntry.class);

	private JButton headerButton = new JButton("Header information");
	private JButton summaryButton = new JButton("Summary");
	/**
	 * The true argument gives the full view, which the main window test expects to have 16
	 * columns.
	 */
	private DataFileTableModel model = new DataFileTableModel(true);

	/**
	 * Each header value is read with an empty-string default (0 for SIDCsubmitter), so after
	 * construction the header getters return no null even on a first run. The sign-in fields are
	 * left unset and the window is not shown; main does both later.
	 */
	public SunEntry() {
		super("Sun-Entry");
		setObsName(prefs.get("ObsName", ""));
		setAdd1(prefs.get("Add1", ""));
		setAdd2(prefs.get("Add2", ""));
		setCity(prefs.get("City", ""));
		setState_prov(prefs.get("State_prov", ""));
		setZip(prefs.get("Zip", ""));
		setCountry(prefs.get("Country", ""));
		setPhone(prefs.get("Phone", ""));
		setEmail(prefs.get("Email", ""));
		setMethod(prefs.get("Method", ""));
		setInst(prefs.get("Inst", ""));
		setResolution(prefs.get("Resolution", ""));
		setAperture(prefs.get("Aperture", ""));
		setEyepiece(prefs.get("Eyepiece", ""));
		setMagnification(prefs.get("Magnification", ""));
		setFocallength(prefs.get("Focallength", ""));
		setFocallengthType(prefs.get("FocallengthType", ""));
		setFilter(prefs.get("Filter", ""));
		setSIDCsubmitter(prefs.getInt("SIDCsubmitter", 0));

		JPanel buttonPan = new JPanel();
		headerButton.addActionListener(this);
		summaryButton.addActionListener(this);
		buttonPan.add(headerButton);
		buttonPan.add(summaryButton);
		getContentPane().add(buttonPan, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		setSize(WIDTH, HEIGHT);
		// Closing this frame ends the whole program, whatever other windows are open.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public static void main(String[] args) {
		SunEntry se = new SunEntry();
		// Modal: returns once sign-in has succeeded or the dialog was closed
		new UserInfo(se, se);
		// A null code means the dialog was closed without a successful sign-in; exiting here also
		// keeps loadObservations from encoding a null code.
		if (se.getObscode() == null) {
			System.exit(0);
		}
		// Rows are loaded and the title is set before the frame appears, and both need the code
		// that sign-in has just stored.
		se.loadObservations();
		se.updateHeader();
		se.setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		// Sources are compared by identity; each click on either button opens a new window.
		if (event.getSource() == headerButton) {
			new HeaderWindow(this, this);
		} else if (event.getSource() == summaryButton) {
			new ViewSummaryReportWindow(this, this);
		}
	}

	/*
	 * Fills the table with one row per Entry that the observation database holds for this
	 * observer.
	 */
	public void loadObservations() {
		try {
			// The action name and the encoded code are appended to the base URL, which ends in an
			// action parameter. For code ABC the query part becomes api.sun_data&Obs=ABC; encoding
			// turns a code like A&B into A%26B, so it cannot start a new parameter.
			URL url = new URL(getBaseURL() + "api.sun_data&Obs=" + URLEncoder.encode(getObscode(), "UTF-8"));
			// getElementsByTagName finds Entry elements at any depth, in document order.
			NodeList entries = getDocument(url).getElementsByTagName("Entry");
			for (int i = 0; i < entries.getLength(); i++) {
				Element entry = (Element) entries.item(i);
				// Each Entry's child nodes become one row through a SunObservation made with the
				// entry's position, and the row is added to the model after those it already
				// holds.
				model.addRow(new SunObservation(i).getDataVector(entry.getChildNodes()));
			}
		} catch (MalformedURLException | UnsupportedEncodingException e) {
			showWarning(e);
		}
	}

	/*
	 * Opens the sign-in page, which shows the authentication code for this run's identifier.
	 */
	public void getAAVSOlogin() {
		try {
			// The default sign-in address ends in a slash, so the query goes straight after it. A
			// failure here is shown as a warning and the caller carries on.
			new Hyperlink(getAUTH0_URL() + "?identifier=" + getuuidAsString(), "Sun-Entry - Authentication code");
		} catch (Exception e) {
			showWarning(e);
		}
	}

	/*
	 * Reads and parses the XML at url; on any failure it warns and returns an empty Document.
	 */
	public Document getDocument(URL url) {
		Document doc = null;
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The empty document is made before parsing so that when parse fails doc still holds
			// it, and callers find no elements; the unreadable-document test counts zero Entry
			// elements this way.
			doc = db.newDocument();
			// parse fetches the address itself; an unreachable server or a reply that is not XML,
			// such as a plain-text 404 body, throws and lands in the catch.
			doc = db.parse(url.toString());
		} catch (Exception e) {
			// The warning dialog is modal, so this call does not return until someone closes it.
			showWarning(e);
		}
		return doc;
	}

	/*
	 * True when text is min to max characters long and each character fits the mode:
	 * lettersOnly (letters, spaces and .'-), numsAndLetters (letters, digits, spaces and -),
	 * numsPlus (digits and +-(). and spaces) or all.
	 */
	public boolean validateEntry(String text, int min, int max, String mode) {
		// Any other mode, such as all, keeps this pattern; since the dot does not match line
		// breaks, text with a newline fails even there.
		String allowed = ".*";
		if (mode.equals("lettersOnly")) {
			// \p{L} is any Unicode letter, so accented names pass while digits do not: R2D2 fails.
			allowed = "[\\p{L} .'-]*";
		} else if (mode.equals("numsAndLetters")) {
			// No dot is allowed here, so 30.001 fails.
			allowed = "[\\p{L}0-9 -]*";
		} else if (mode.equals("numsPlus")) {
			// Inside the brackets the escaped hyphen is a literal, so a phone number with a plus
			// sign, parentheses and hyphens passes, while 12x fails on the x.
			allowed = "[0-9+().\\- ]*";
		}
		// matches needs the whole text to fit, and length is counted in UTF-16 units. Empty text
		// passes any mode when min is 0, because each pattern allows zero characters; 12345 with
		// max 4 fails on length. A null text or mode throws NullPointerException.
		return text.length() >= min && text.length() <= max && text.matches(allowed);
	}

	/**
	 * The keys must match those the constructor reads, or saved values will not come back on the
	 * next start. Preferences.put rejects a null value with NullPointerException, so each header
	 * field must be non-null when this runs.
	 */
	public void setUserDefaults() {
		prefs.put("ObsName", getObsName());
		prefs.put("Add1", getAdd1());
		prefs.put("Add2", getAdd2());
		prefs.put("City", getCity());
		prefs.put("State_prov", getState_prov());
		prefs.put("Zip", getZip());
		prefs.put("Country", getCountry());
		prefs.put("Phone", getPhone());
		prefs.put("Email", getEmail());
		prefs.put("Method", getMethod());
		prefs.put("Inst", getInst());
		prefs.put("Resolution", getResolution());
		prefs.put("Aperture", getAperture());
		prefs.put("Eyepiece", getEyepiece());
		prefs.put("Magnification", getMagnification());
		prefs.put("Focallength", getFocallength());
		prefs.put("FocallengthType", getFocallengthType());
		prefs.put("Filter", getFilter());
		prefs.putInt("SIDCsubmitter", getSIDCsubmitter());
	}

	public void updateHeader() {
		// For code ABC and an empty name the title reads Sun-Entry -  (ABC), with two spaces.
		setTitle("Sun-Entry - " + getObsName() + " (" + getObscode() + ")");
	}

	public void printExportList(String text) {
		JFileChooser chooser = new JFileChooser();
		// Cancelling the chooser writes nothing. The chosen file is overwritten, not appended to,
		// and the text is written as given in the platform's default charset.
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try (FileWriter writer = new FileWriter(chooser.getSelectedFile())) {
				writer.write(text);
			} catch (IOException e) {
				showWarning(e);
			}
		}
	}

	/**
	 * With a null parent the dialog is not tied to the frame, and being modal it blocks the
	 * calling thread until closed. An exception with no message shows as Exception: null.
	 */
	private void showWarning(Exception e) {
		JOptionPane.showMessageDialog(null, "Exception: " + e.getMessage(),
				"Warning", JOptionPane.ERROR_MESSAGE);
	}

	public String getAUTH0_URL() {
		// A sunentry.authURL system property replaces this default address.
		return System.getProperty("sunentry.authURL", "https://localhost:8443/apps/api-auth/");
	}

	public String getBaseURL() {
		// A sunentry.baseURL system property replaces the default; the test helper reads the same
		// property to pick its server's port. The value must end ready for an action name, because
		// loadObservations appends one directly.
		return System.getProperty("sunentry.baseURL", "https://localhost:8443/?action=");
	}

	public String getuuidAsString() {
		return uuidAsString;
	}

	public String getUn() {
		return un;
	}

	public String getObscode() {
		return obscode;
	}

	public void setAUTH_obscode(String s) {
		// This is the code main checks for null after the sign-in dialog; the tests set it
		// directly to skip sign-in.
		obscode = s;
	}

	public void setAUTH_email(String s) {
		AUTH_email = s;
	}

	public void setAUTH_token(String s) {
		AUTH_token = s;
	}

	public void setAUTH_is_member(boolean b) {
		AUTH_is_member = b;
	}

	public void setAUTH_user_id(int i) {
		AUTH_user_id = i;
	}

	public void setObsName(String s) {
		ObsName = s;
	}

	public void setAdd1(String s) {
		Add1 = s;
	}

	public void setAdd2(String s) {
		Add2 = s;
	}

	public void setCity(String s) {
		City = s;
	}

	public void setState_prov(String s) {
		State_prov = s;
	}

	public void setZip(String s) {
		Zip = s;
	}

	public void setCountry(String s) {
		Country = s;
	}

	public void setPhone(String s) {
		Phone = s;
	}

	public void setEmail(String s) {
		Email = s;
	}

	public void setMethod(String s) {
		Method = s;
	}

	public void setInst(String s) {
		Inst = s;
	}

	public void setResolution(String s) {
		Resolution = s;
	}

	public void setAperture(String s) {
		Aperture = s;
	}

	public void setEyepiece(String s) {
		Eyepiece = s;
	}

	public void setMagnification(String s) {
		Magnification = s;
	}

	public void setFocallength(String s) {
		Focallength = s;
	}

	public void setFocallengthType(String s) {
		FocallengthType = s;
	}

	public void setFilter(String s) {
		Filter = s;
	}

	public void setSIDCsubmitter(int i) {
		SIDCsubmitter = i;
	}

	public String getObsName() {
		return ObsName;
	}

	public String getAdd1() {
		return Add1;
	}

	public String getAdd2() {
		return Add2;
	}

	public String getCity() {
		return City;
	}

	public String getState_prov() {
		return State_prov;
	}

	public String getZip() {
		return Zip;
	}

	public String getCountry() {
		return Country;
	}

	public String getPhone() {
		return Phone;
	}

	public String getEmail() {
		return Email;
	}

	public String getMethod() {
		return Method;
	}

	public String getInst() {
		return Inst;
	}

	public String getResolution() {
		return Resolution;
	}

	public String getAperture() {
		return Aperture;
	}

	public String getEyepiece() {
		return Eyepiece;
	}

	public String getMagnification() {
		return Magnification;
	}

	public String getFocallength() {
		return Focallength;
	}

	public String getFocallengthType() {
		return FocallengthType;
	}

	public String getFilter() {
		return Filter;
	}

	public int getSIDCsubmitter() {
		return SIDCsubmitter;
	}

}
