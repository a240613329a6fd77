/*
 * Modal login dialog that exchanges an authentication code for account details stored on the
 * SunEntry. The constructor builds the panes and shows the dialog itself, so it blocks until the
 * dialog closes. The first OK click swaps the top pane for the code pane and calls getAAVSOlogin.
 * The next OK click URL-encodes the entries for authenticate, which posts the code with the
 * SunEntry's identifier and parses the JSON reply with parseJSONString. On success it writes the
 * results back and disposes the dialog. Quit ends the program.
 */
package NortaTix;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UserInfo extends JDialog implements ActionListener,
        FocusListener {

    private static final int WIDTH = 300;

    private static final int HEIGHT = 250;
    
    private static final String AUTH_URL = "https://www.aavso.org/apps/api-auth/";

    /**
     * The message above the username
     */
    private String usernameText = "<html>Click OK to login and/or<br> get authentication code</html>";

    /**
     * The message above the password
     */
    private String passwordText = "Authentication code: ";

    /**
     * The username field
     */
    private JTextField usernameField = new JTextField();

    /**
     * The password field
     */
    private JTextField passwordField = new JTextField();

    /**
     * The OK button
     */
    private JButton okButton = new JButton();

    /**
     * The quit button
     */
    private JButton quitButton = new JButton();

    /**
     * The help button
     */
    private JButton helpButton = new JButton();

    /**
     * The mouse pointer with the "busy" icon
     */
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

    /**
     * The mouse pointer with the "default" icon
     */
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    private static Frame frame;

    /**
     * Shared with the caller: authenticate writes the login results into this object, and the
     * caller reads them after the constructor returns.
     */
    private SunEntry se;

    private final JPanel userPane;

    /**
     * Hidden until the first OK click; its visibility is what tells actionPerformed whether to
     * authenticate.
     */
    private final JPanel pswPane;

    public UserInfo(Frame parent, SunEntry sunEntry) {
        this(parent, sunEntry, "Sun-Entry - Login");
    }

    public UserInfo(Frame parent, SunEntry sunEntry, String title) {
        // Passing true for modal means the setVisible(true) at the end of this constructor does
        // not return until the dialog is hidden or disposed.
        super(parent, title, true);
        this.se = sunEntry;
        
        
        this.setSize(WIDTH, HEIGHT);
        this.setModal(true);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the top-left corner a third of the way across and down the screen, for example at
        // (640, 360) on a 1920x1080 display.
        this.setLocation((int) (screenSize.getWidth() / 3),
                (int) (screenSize.getHeight() / 3));

        Container contentPane = getContentPane();
        contentPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 10, 0, 10);

        JPanel panel = new JPanel(new GridLayout(3, 1));
        userPane = panel;
        JLabel l = new JLabel(usernameText);
        l.setHorizontalAlignment(SwingConstants.CENTER);
        l.setVerticalAlignment(SwingConstants.BOTTOM);
        usernameField.setHorizontalAlignment(SwingConstants.CENTER);
        // Prefilled with the SunEntry's stored user name, which the second OK click reads back.
        usernameField.setText(this.se.getUn());

        panel.add(l);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.weightx = .25;
        constraints.weighty = .25;
        contentPane.add(panel, constraints);

        panel = new JPanel(new GridLayout(3, 1));
        pswPane = panel;
        l = new JLabel(passwordText);
        l.setHorizontalAlignment(SwingConstants.CENTER);
        l.setVerticalAlignment(SwingConstants.BOTTOM);
        passwordField.setEditable(true);
        passwordField.setHorizontalAlignment(SwingConstants.CENTER);

        panel.add(l);
        panel.add(passwordField);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridheight = 1;
        constraints.weightx = .25;
        constraints.weighty = .25;
        contentPane.add(panel, constraints);
        panel.setVisible(false);

        panel = new JPanel(new GridLayout(1, 2));
        setupButton(okButton, "OK", true);
        setupButton(quitButton, "Quit", true);
        setupButton(helpButton, "Help", true);
        this.getRootPane().setDefaultButton(okButton);
        panel.add(helpButton);
        panel.add(quitButton);
        panel.add(okButton);

        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridheight = 1;
        constraints.weightx = .25;
        constraints.weighty = .25;
        contentPane.add(panel, constraints);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Must come last: this call blocks while the modal dialog is open, so every component and
        // listener has to be in place before it.
        this.setVisible(true);

    }

    /**
     * Registers this dialog as the action listener, so actionPerformed tells the buttons apart by
     * event source.
     */
    public JButton setupButton(JButton button, String label, Boolean enabled) {
        button.addActionListener(this);
        button.setMnemonic(KeyEvent.VK_ENTER);
        button.setText(label);
        button.setEnabled(enabled);
        return button;
    }

    /**
     * Based on the arguments passed to this method, creates and returns a JTextField
     * @param textfield the text field object
     * @param width the width (in characters) of the text field
     * @param tooltip the info showed when the user hovers his mouse over the text field
     * @param editable <code>true</code> if the text field contains editable data, <code>false</code> otherwise
     * @return a complete JTextField 
     */
    public JTextField setupField(JTextField textfield, int width,
            String tooltip, Boolean editable) {
        textfield.setColumns(width);
        textfield.setEditable(editable);
        textfield.setToolTipText(tooltip);
        textfield.setBackground(Color.WHITE);
        textfield.addFocusListener(this);

        return textfield;
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == okButton) {
            // While the code pane is hidden, this is the first OK click, and the else branch runs.
            if (pswPane.isVisible()) {
                String enccode = null;
                String encunam = null;
                String key = passwordField.getText();
                try {
                	// Trimming and then URL-encoding means the code reaches the JSON body in
                	// URL-encoded form; for example, a space becomes a plus sign. UTF-8 must be
                	// supported by every Java runtime, so the catch below is not reached in
                	// practice.
                	enccode = URLEncoder.encode(key.trim(), "UTF-8");
                	encunam = URLEncoder.encode(usernameField.getText().trim(), "UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    JOptionPane.showMessageDialog(null, "SQLException: "
                            + uee.getMessage(), "Warning", JOptionPane.ERROR_MESSAGE);
                }
                authenticate(encunam, enccode);
            } else {
                userPane.setVisible(false);
                pswPane.setVisible(true);
                se.getAAVSOlogin();
            }
        }
        if (event.getSource() == helpButton) {
            JOptionPane.showMessageDialog(null,
                    "You must login using your AAVSO website account username and password.\nIf you do not have an account, you can set one up through the AAVSO website:\nhttps://www.aavso.org", 
                    "Login Help",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        if (event.getSource() == quitButton) {
            System.exit(0); // Exit the whole thing right away!
        }
    }

    /*
     * Parses a flat JSON object into a map of keys and values.
     */
    public static Map<String, String> parseJSONString(String jsonstr) {
        // A later duplicate of a key overwrites the earlier one, and an empty or brace-only string
        // yields an empty map.
        Map<String, String> jsonvals = new HashMap<String, String>();

        // Removing every brace flattens the text, so the parser expects one flat object whose
        // values contain no braces or commas. Example: {"user_id": 42, "is_member": true}
        // tokenizes into "user_id": 42 and "is_member": true, giving user_id→42 and
        // is_member→true.
        String kvPairTok = jsonstr.trim().replace("{", ""); // remove objects begin
        kvPairTok = kvPairTok.replace("}", ""); // remove objects end

        StringTokenizer strtok = new StringTokenizer(kvPairTok, ",");
        while (strtok.hasMoreElements()) { // iterate over kvpair tokens
            String pair = (String) strtok.nextElement();
            // kv pairs are separated :<SPACE> not just :
            String[] kvinternal = pair.split(":\\s+"); // split on <COLON><ONE-OR-MORE-SPACE> instead
                                                // of just colon.
            String key = kvinternal[0];
            // Each pair needs a colon followed by whitespace. A pair without one splits into a
            // single element, and this index throws ArrayIndexOutOfBoundsException. Parts after a
            // second such colon are dropped.
            String val = kvinternal[1];
            jsonvals.put(trimAndRemoveQuotesAndWS(key),
                    trimAndRemoveQuotesAndWS(val));
        }

        return jsonvals;
    }

    private static String trimAndRemoveQuotesAndWS(String s) {
        // Removes every double quote, including any inside the value, after trimming the
        // surrounding whitespace.
        return s.trim().replace("\"", "");
    }

    /*
     * Authenticates against the AAVSO authentication end point with the
     * authentication code and stores the returned user details.
     */
    public void authenticate(String username, String code) {

        try {
            // Create connection
            URL url = new URL(se.getAUTH0_URL());
            // The cast needs the SunEntry's URL to use https; an http URL returns a connection
            // type that fails it with ClassCastException.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // Enabling output and writing a body makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            
            // Format authentication request	
            OutputStreamWriter osw = new OutputStreamWriter(
                    connection.getOutputStream());
            // The code goes in without quotes, so it becomes a bare JSON value: code 123456 gives
            // { "code": 123456, "identifier": "<uuid>"}. The identifier is the SunEntry's UUID
            // string in quotes.
            String authRequest = "{ \"code\": " + code + ", "
                    + "\"identifier\": " + "\"" + se.getuuidAsString() + "\""
                    + "}";
            osw.write(authRequest);
            osw.flush();
            // Closing the writer finishes the body before getResponseCode sends the request and
            // waits for the reply.
            osw.close();

            // Read response from JSON Authentication endpoint
            if (connection.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String line = null;
                StringBuffer responseSB = new StringBuffer();
                // readLine strips line endings, so a multi-line reply is joined with no separator;
                // parseJSONString relies only on the commas.
                while ((line = br.readLine()) != null) {
                    responseSB.append(line);
                }
                String response = responseSB.toString();
                br.close();

                // Parse the response values from JSON Response object
                Map<String, String> jsonvals = parseJSONString(response);

                // Set variables to class as needed
                se.setAUTH_email(jsonvals.get("email"));
                se.setAUTH_obscode(jsonvals.get("obscode"));
                se.setAUTH_token(jsonvals.get("token"));
                // parseBoolean gives true only for the text true in any letter case, so a missing
                // is_member key yields false.
                se.setAUTH_is_member(Boolean.parseBoolean(jsonvals.get("is_member")));
                // The reply must contain a numeric user_id: Integer.parseInt throws
                // NumberFormatException on null or non-numeric text, and only IOException is
                // caught here.
                se.setAUTH_user_id(Integer.parseInt(jsonvals.get("user_id")));
                
                // Disposing ends the modal wait, so the caller's constructor call returns with the
                // SunEntry filled in.
                this.dispose();
            }
            else {
                // Any status other than 200 leaves the dialog open for another attempt.
                JOptionPane.showMessageDialog(null, "Invalid username or code.",
                        "Error", JOptionPane.ERROR_MESSAGE);
            }

        } catch (IOException e) {
            // Network and stream failures are reported here, and the dialog stays open.
            JOptionPane.showMessageDialog(null, "Exception: " + e.getMessage(),
                    "Warning", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Hiding a modal dialog also releases a caller blocked in the constructor.
     */
    public void hideWindow() {
        setVisible(false);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

}
