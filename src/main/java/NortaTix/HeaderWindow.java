/*
 * Shows a modal dialog where an observer edits the header details held by a SunEntry: name,
 * address, contact data, SIDC flag, observing method and instrument settings. The constructor
 * reads every starting value through the entry's getters into fields built by the setup helpers.
 * It lays them out in two column groups, fixes a tab order and then shows itself. Submit runs
 * actionPerformed, then updateHeader, then fieldCheckOK; only if every check passes are the values
 * written back through the entry's setters and the dialog disposed. The reqLabel markers are
 * derived from the chosen method and decide which instrument fields fieldCheckOK treats as
 * mandatory. A button's selected flag marks which button the Enter key triggers.
 */
package NortaTix;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

	//////////////////////////////////////////////////////////////////
	//**************************************************************//
	//                                                              //
	//                          HEADERWINDOW                        //
	//                                                              //
	//**************************************************************//
	//////////////////////////////////////////////////////////////////

public class HeaderWindow extends JDialog implements ActionListener, FocusListener, KeyListener
{
	//CONSTANTS
	private static final int WIDTH = 850, HEIGHT = 400;

	//PRIVATE DATA  SECTION
        public JButton updateButton = new JButton();
		/**
		 * Closing through this button disposes the dialog without calling any setter on the entry.
		 */
		private JButton cancelButton = new JButton();
	 	/**
	 	 * fl_mm and fl_diameter share buttonGroup, so at most one is selected; on submit only
	 	 * fl_diameter yields "D", and every other state, including neither selected, is saved as
	 	 * "MM".
	 	 */
	 	private JRadioButton fl_mm = new JRadioButton();
		private JRadioButton fl_diameter = new JRadioButton();
		/**
		 * Selected at load when the stored focal length type is neither "MM" nor "D"; it is never
		 * added to a panel or to buttonGroup.
		 */
		private JRadioButton dummyButton = new JRadioButton();
		private ButtonGroup buttonGroup = new ButtonGroup();
		/**
		 * Observer code is shown read-only (setupField gets false for editing) and is not part of
		 * the tab order.
		 */
		private JTextField obsField = new JTextField();
		private JTextField nameField = new JTextField();
		private JTextField add1Field = new JTextField();
		private JTextField add2Field = new JTextField();
		private JTextField cityField = new JTextField();
		private JTextField state_provField = new JTextField();
		private JTextField zipField = new JTextField();
		private JTextField countryField = new JTextField();
		private JTextField phoneField = new JTextField();
		private JTextField emailField = new JTextField();
		private JTextField filterField = new JTextField();
		private JTextField apertureField = new JTextField();
		private JTextField resolutionField = new JTextField();
		private JTextField eyepieceField = new JTextField();
		private JTextField magnificationField = new JTextField();
		private JTextField focallengthField = new JTextField();
		/**
		 * Maps to the entry's integer flag: checked is 1, unchecked is 0.
		 */
		private JCheckBox submitsToSIDC = new JCheckBox();
		/**
		 * Nine required-field markers, each "*" or empty; the indices follow the layout: 0 name, 1
		 * observer code, 2 method, 3 instrument, 4 resolution, 5 aperture, 6 magnification, 7
		 * focal length, 8 focal length type; fieldCheckOK reads indices 4 to 7.
		 */
		private JLabel[] reqLabel = new JLabel[9];

		private JComboBox<String> methodBox;
		private JComboBox<String> instBox;

		/**
		 * The leading empty string is each box's default selection, and fieldCheckOK rejects it,
		 * so a method and an instrument must be chosen explicitly; "CCD" is the only method value
		 * that setReqSymbol tests.
		 */
		private String[] methodOptions = {"","direct","projection","CCD"}, instOptions = {"","reflector","refractor","SCT","SCT/Maksutov","SDO-HMI"};

		/**
		 * Single source of the starting values and single target of the saved ones; the dialog
		 * keeps no copy of its own.
		 */
		private SunEntry se;


	//CONSTRUCTOR
	public HeaderWindow(Frame parent,SunEntry sunEntry)
	{
		//Call to the super (JDialog) class
		super(parent,"Header Information",true);
		// Must be stored before any setupField call below, because each call reads its starting
		// text from this entry.
		se = sunEntry;
		setSize(WIDTH, HEIGHT);
		// Pins the dialog to the left edge, one third of the way down the screen; on a
		// 1080-pixel-high screen y is 360.
		setLocation(0, (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()/3.0));

		Container cp = getContentPane(); //Returns a reference to this dialog's content pane

		cp.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		cp.setLayout(new GridBagLayout());

 		GridBagConstraints gbc;
 		gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 0, 10);
		// Left block uses columns 0 to 5 for contact details, the right block uses columns 7 to 9
		// for the observing setup, and columns 6 and 10 hold the required markers.
		JPanel top = new JPanel(new GridBagLayout());

		top.add(new JLabel("Name:"), new GBC(0,0,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(nameField,20,se.getObsName(),"Firstname Lastname (required field)", true), new GBC(1,0,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Address 1:"), new GBC(0,1,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(add1Field,20,se.getAdd1(),"Street address", true), new GBC(1,1,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Address 2:"), new GBC(0,2,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(add2Field,20,se.getAdd2(),"(second line of address if needed)", true), new GBC(1,2,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("City:"), new GBC(0,3,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(cityField,20,se.getCity(), "City", true), new GBC(1,3,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("State/Prov:"), new GBC(0,4,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		// State/Prov spans only column 1 so that the Zip label (column 2) and the zip field
		// (columns 4 and 5) fit on the same row.
		top.add(setupField(state_provField,15,se.getState_prov(), "State, Province or County", true), new GBC(1,4,1,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Zip/Postcode:"), new GBC(2,4,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(zipField,5,se.getZip(),"Zip or Postcode", true), new GBC(4,4,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Country:"), new GBC(0,5,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(countryField,20,se.getCountry(),"Country", true), new GBC(1,5,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Telephone:"), new GBC(0,6,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(phoneField,20,se.getPhone(),"Telephone number", true), new GBC(1,6,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Email:"), new GBC(0,7,1,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(emailField,20,se.getEmail(),"Email address", true), new GBC(1,7,5,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		// The label spans five columns, so the checkbox lands in column 5 at the right end of the
		// left block.
		top.add(new JLabel("Check box if you submit data to the SIDC:"), new GBC(0,8,5,1).setWeight(100,0).setInsets(0,0,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupCheckBox(submitsToSIDC, se.getSIDCsubmitter()), new GBC(5,8,1,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Observer Code:"), new GBC(7,0,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		// Passed false for editing, so the observer code can be read but not changed here.
		top.add(setupField(obsField,3,se.getObscode(), "Your solar observing code\n(this may or may not be the same as your AAVSO observing code)", false), new GBC(8,0,1,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Method:"), new GBC(7,1,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		// The method box must exist and carry its stored selection before the marker loop further
		// down, because setReqSymbol reads its selection and would dereference null otherwise.
		methodBox = new JComboBox<>(methodOptions);
		top.add(setupComboBox(methodBox, se.getMethod()), new GBC(8,1,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Instrument:"), new GBC(7,2,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		instBox = new JComboBox<>(instOptions);
		top.add(setupComboBox(instBox, se.getInst()), new GBC(8,2,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Resolution:"), new GBC(7,3,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(resolutionField,3,se.getResolution(),"Resolution", true), new GBC(8,3,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Aperture (mm):"), new GBC(7,4,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(apertureField,3,se.getAperture(),"Aperture", true), new GBC(8,4,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Eyepiece (mm):"), new GBC(7,5,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(eyepieceField,3,se.getEyepiece(),"Eyepiece", true), new GBC(8,5,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Magnification (X):"), new GBC(7,6,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(magnificationField,3,se.getMagnification(),"Magnification", true), new GBC(8,6,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Focal length:"), new GBC(7,7,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(focallengthField,3,se.getFocallength(),"Focal length", true), new GBC(8,7,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(new JLabel("Focal length type:"), new GBC(7,8,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupRadioButton(fl_mm, "MM (milimeters)", buttonGroup), new GBC(8,8,1,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
		top.add(setupRadioButton(fl_diameter, "D (diameter)", buttonGroup), new GBC(9,8,1,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));
			// The else branches bind to the inner if: "MM" selects fl_mm, "D" selects fl_diameter,
			// any other non-null text selects dummyButton, and a null type leaves both visible
			// buttons unselected.
			if(se.getFocallengthType()!=null) if(se.getFocallengthType().equals("MM")) fl_mm.setSelected(true); else if(se.getFocallengthType().equals("D")) fl_diameter.setSelected(true); else dummyButton.setSelected(true);
		top.add(new JLabel("Filter:"), new GBC(7,9,1,1).setWeight(100,0).setInsets(0,5,0,1).setAnchor(GridBagConstraints.EAST));
		top.add(setupField(filterField,3,se.getFilter(),"Filter", true), new GBC(8,9,2,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL));

		// Built only after both combo boxes are set, so the first markers match the stored method;
		// for a stored "CCD", labels 0 to 4 show "*" and 5 to 8 are blank.
		for(int i=0;i<reqLabel.length;i++) reqLabel[i] = new JLabel(setReqSymbol(i)); 
		// Marker 0 sits beside the name row; markers 1 to 8 run down column 10 beside the observer
		// code, method, instrument, resolution, aperture, magnification, focal length and focal
		// length type rows.
		top.add(reqLabel[0], new GBC(6,0,1,1).setWeight(100,0));
		top.add(reqLabel[1], new GBC(10,0,1,1).setWeight(100,0));
		top.add(reqLabel[2], new GBC(10,1,1,1).setWeight(100,0));
		top.add(reqLabel[3], new GBC(10,2,1,1).setWeight(100,0));
		top.add(reqLabel[4], new GBC(10,3,1,1).setWeight(100,0));
		top.add(reqLabel[5], new GBC(10,4,1,1).setWeight(100,0));
		top.add(reqLabel[6], new GBC(10,6,1,1).setWeight(100,0));
		top.add(reqLabel[7], new GBC(10,7,1,1).setWeight(100,0));
		top.add(reqLabel[8], new GBC(10,8,1,1).setWeight(100,0));

		JPanel bottom = new JPanel(new GridBagLayout());
		bottom.add(setupButton(updateButton, "   Submit update   ", true), new GBC(2,0,1,1).setWeight(100,0).setAnchor(GridBagConstraints.EAST));
			// Marks Submit as the Enter target from the start, before either button has received
			// focus.
			updateButton.setSelected(true);
		bottom.add(setupButton(cancelButton, "Close without saving", true), new GBC(3,0,1,1).setWeight(100,0).setAnchor(GridBagConstraints.WEST));

		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.add(new JLabel("All information with an \"*\" is REQUIRED."), new GBC(0,0,1,1).setWeight(100,0));
		mainPanel.add(top, new GBC(0,1,1,1).setWeight(100,0).setInsets(5,1,5,1).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.NORTH));
		mainPanel.add(bottom, new GBC(0,2,1,1).setWeight(100,0).setInsets(5,1,5,1).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.NORTH));

		// Lists the nineteen components in tab order; the read-only observer code, the SIDC
		// checkbox and the radio buttons are not in the list.
		Vector<Component> order = new Vector<Component>(19);

        order.add(nameField);
        order.add(add1Field);
        order.add(add2Field);
        order.add(cityField);
        order.add(state_provField);
        order.add(zipField);
        order.add(countryField);
        order.add(phoneField);
        order.add(emailField);
        order.add(methodBox);
        order.add(instBox);
        order.add(resolutionField);
		order.add(apertureField);
        order.add(eyepieceField);
		order.add(magnificationField);
		order.add(focallengthField);
		order.add(filterField);
		order.add(updateButton);
		order.add(cancelButton);
		setFocusTraversalPolicy(new FocusPolicy(order));

		cp.add(mainPanel);
		// Closing the window frame behaves like Close without saving: the dialog is disposed and
		// no setter is called.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The dialog is modal, so this call blocks until dispose runs; it has to come last so that
		// every component and listener is in place first.
		this.setVisible(true);   //Activate the dialog
	}  //End of Constructor

	/**
	 * Registers this dialog as action, focus and key listener; buttons are the only components
	 * given the key listener, so keyPressed reacts only while a button has focus.
	 */
	public JButton setupButton(JButton b,String txt,Boolean isEnabled)
		{
			b.addActionListener(this);			//add button listener
			b.setMnemonic(KeyEvent.VK_ENTER);		//mnemonic set to the Enter key
			b.addFocusListener(this);
			b.addKeyListener(this);
			b.setText(txt); b.setEnabled(isEnabled);
			return b;
		} //End of setupButton method

	/**
	 * The action listener is registered, but actionPerformed ignores radio sources; the selection
	 * is read only when the form is submitted.
	 */
	public JRadioButton setupRadioButton(JRadioButton r, String txt,ButtonGroup groupName)
		{
		 r.setText(txt); r.addActionListener(this); r.setEnabled(true);
		 groupName.add(r);
		 return r;
		}  //End of setupRadioButton method

	/**
	 * Only a stored value of exactly 1 checks the box; 0, 2 or -1 all leave it unchecked.
	 */
	public JCheckBox setupCheckBox(JCheckBox c, int i)
		{
			c.addActionListener(this);
			c.addFocusListener(this);
			if(i==1)
			{c.setSelected(true);}
			else	{c.setSelected(false);}
			return c;
		} //End of setupCheckBox method

	/**
	 * Sets width, editability, starting text and tooltip, and registers for focus events; the
	 * background is forced white for editable and read-only fields alike.
	 */
	public JTextField setupField(JTextField f,int size,String startingText,String tip, Boolean allowEdit)
		{
			f.setColumns(size); f.setEditable(allowEdit);
			// Null, empty and blank text all become "", so "   " shows as an empty field; any
			// other text is kept untrimmed, so " Smith" keeps its leading space.
			if(startingText==null || startingText.isEmpty()||startingText.trim().isEmpty())
			{f.setText("");}
			else{f.setText(startingText);}
			f.setToolTipText(tip);  f.setBackground(Color.WHITE);
			f.addFocusListener(this);
			return f;
		} //End of setupField method

	/**
	 * The listener is attached before the selection is set, so the resulting action event reaches
	 * actionPerformed, which ignores combo sources; on this non-editable box, a stored value that
	 * is not in the option list is rejected and the "" entry stays selected.
	 */
	public JComboBox<String> setupComboBox(JComboBox<String> jc, Object startingSelection)
		{
			jc.addActionListener(this); jc.addFocusListener(this);
			jc.setSelectedItem(startingSelection);
			return jc;
		} //End of setupComboBox method

	//determine which component fired the event
	public void actionPerformed(ActionEvent e)  //process the action(s)
	{
////////////////////////////////////////////////////
  		if(e.getSource()==cancelButton)
			{
				// Disposes without validating or writing anything back to the entry.
				this.dispose();
			}
////////////////////////////////////////////////////
  		if(e.getSource()==updateButton)
			{
				// Submit always goes through updateHeader, which validates before it writes
				// anything.
				updateHeader();
			}
////////////////////////////////////////////////////
  	} //end of actionPerformed method

	/**
	 * Copies every editable field into the entry, persists it and closes the dialog, but only when
	 * fieldCheckOK passes; otherwise it leaves all values untouched.
	 */
	public void updateHeader()
		{
			// On failure the dialog stays open; fieldCheckOK has already shown the message and,
			// for text fields, moved focus to the field at fault.
			if(!fieldCheckOK()){return;}

			se.setObsName(nameField.getText());
			se.setAdd1(add1Field.getText());
			se.setAdd2(add2Field.getText());
			se.setCity(cityField.getText());
			se.setState_prov(state_provField.getText());
			se.setZip(zipField.getText());
			se.setCountry(countryField.getText());
			se.setPhone(phoneField.getText());
			se.setEmail(emailField.getText());
			if(submitsToSIDC.isSelected()) se.setSIDCsubmitter(1); else se.setSIDCsubmitter(0);
			// Concatenating with "" turns the selected item into a String; fieldCheckOK has
			// already ruled out both the empty option and a null selection.
			se.setMethod(methodBox.getSelectedItem()+"");
			se.setInst(instBox.getSelectedItem()+"");
			se.setResolution(resolutionField.getText());
			se.setAperture(apertureField.getText());
			se.setEyepiece(eyepieceField.getText());
			se.setMagnification(magnificationField.getText());
			se.setFocallength(focallengthField.getText());
			// Only fl_diameter maps to "D"; fl_mm, dummyButton or no selection all save "MM".
			if(fl_diameter.isSelected()) se.setFocallengthType("D");
				else se.setFocallengthType("MM");
			se.setFilter(filterField.getText());
			// Both calls come after every setter, so they work on the newly entered values rather
			// than the old ones.
			se.setUserDefaults();
			se.updateHeader();
			// Reached only after a successful save, so a failed check never closes the dialog.
			this.dispose();
		}

	/**
	 * Checks the fields from top to bottom and stops at the first failure, showing one error and
	 * returning false; each validateEntry call passes the text, a lower and an upper bound, and a
	 * mode string.
	 */
	public Boolean fieldCheckOK()
		{
			// Both an empty name and the literal text "null" count as a missing name.
			if(nameField.getText().equals("")||nameField.getText().equals("null"))
				{
					JOptionPane.showMessageDialog(null, "You must enter your name.", "Warning", JOptionPane.ERROR_MESSAGE);
					nameField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(nameField.getText(),1,50,"lettersOnly"))
				{
					// For example, a 60-character name fails here because the upper bound passed
					// for the name is 50.
					JOptionPane.showMessageDialog(null, "Please enter a valid name with 50 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					nameField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(add1Field.getText(),0,50,"all"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid address with 50 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					add1Field.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(add2Field.getText(),0,50,"all"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid address with 50 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					add2Field.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(cityField.getText(),0,30,"lettersOnly"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid city with 30 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					cityField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(state_provField.getText(),0,30,"lettersOnly"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid state or province with 30 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					state_provField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(zipField.getText(),0,30,"numsAndLetters"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid post code with 30 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					zipField.requestFocusInWindow();
					return false;
				}

			else if(!se.validateEntry(countryField.getText(),0,30,"lettersOnly"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid country with 30 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					countryField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(phoneField.getText(),0,30,"numsPlus"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid phone number with 30 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					phoneField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(emailField.getText(),0,40,"all"))
				{
					JOptionPane.showMessageDialog(null, "Please enter a valid email address with 40 characters or less.", "Warning", JOptionPane.ERROR_MESSAGE);
					emailField.requestFocusInWindow();
					return false;
				}
			else if((methodBox.getSelectedItem()+"").equals("")||methodBox.getSelectedItem()==null)
				{
					// The combo-box checks show their message but request no focus, so focus stays
					// wherever it was.
					JOptionPane.showMessageDialog(null, "You must choose one of the methods in the drop down list.", "Warning", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			else if((instBox.getSelectedItem()+"").equals("")||instBox.getSelectedItem()==null)
				{
					JOptionPane.showMessageDialog(null, "You must choose one of the instruments in the drop down list.", "Warning", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			else if((resolutionField.getText().equals("")||resolutionField.getText().equals("null"))&&(reqLabel[4].getText().equals("*")))
				{
					// Resolution is required only while marker 4 shows "*", which setReqSymbol
					// allows only for the CCD method.
					JOptionPane.showMessageDialog(null, "You must enter the resolution of your image.", "Warning", JOptionPane.ERROR_MESSAGE);
					resolutionField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(resolutionField.getText(),1,4,"numsPlus")&&(reqLabel[4].getText().equals("*")))
				{
					// With method CCD, a resolution of "12345" fails against the upper bound of 4;
					// with any other method, marker 4 is blank and this check is skipped entirely.
					JOptionPane.showMessageDialog(null, "You must enter the resolution of your image in arc seconds\nDo not include the units, as arc sec is assumed.\n(1 to 4 digits allowed)", "Warning", JOptionPane.ERROR_MESSAGE);
					resolutionField.requestFocusInWindow();
					return false;
				}
			else if((apertureField.getText().equals("")||apertureField.getText().equals("null"))&&(reqLabel[5].getText().equals("*")))
				{
					// Aperture, magnification and focal length use markers 5, 6 and 7, which are
					// blank under CCD, so under CCD these fields may be left empty or hold any
					// text.
					JOptionPane.showMessageDialog(null, "You must enter the aperture of your telescope (in millimeters).", "Warning", JOptionPane.ERROR_MESSAGE);
					apertureField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(apertureField.getText(),1,4,"numsPlus")&&(reqLabel[5].getText().equals("*")))
				{
					JOptionPane.showMessageDialog(null, "You must enter the aperture of your telescope in millimeters\nDo not include the units, as millimeters is assumed.\n(1 to 4 digits allowed)", "Warning", JOptionPane.ERROR_MESSAGE);
					apertureField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(eyepieceField.getText(),0,4,"numsPlus"))
				{
					// Eyepiece is checked whatever the method, but its lower bound is 0, so it may
					// be left blank.
					JOptionPane.showMessageDialog(null, "Please enter a valid number for the eyepiece focal length of your telescope\nDo not include the units, as millimeters is assumed.\n(up to 4 digits allowed)", "Warning", JOptionPane.ERROR_MESSAGE);
					eyepieceField.requestFocusInWindow();
					return false;
				}
			else if((magnificationField.getText().equals("")||magnificationField.getText().equals("null"))&&(reqLabel[6].getText().equals("*")))
				{
					JOptionPane.showMessageDialog(null, "You must enter the magnification of your instrument.", "Warning", JOptionPane.ERROR_MESSAGE);
					magnificationField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(magnificationField.getText(),1,4,"numsPlus")&&(reqLabel[6].getText().equals("*")))
				{
					JOptionPane.showMessageDialog(null, "You must enter the magnification of your system\nJust enter the number value. You don't need an \"X\" after it.\n(1 to 4 digits allowed)", "Warning", JOptionPane.ERROR_MESSAGE);
					magnificationField.requestFocusInWindow();
					return false;
				}
			else if((focallengthField.getText().equals("")||focallengthField.getText().equals("null"))&&(reqLabel[7].getText().equals("*")))
				{
					JOptionPane.showMessageDialog(null, "You must enter the focal length of your instrument\nand choose the units from the options \"MM\" or \"D\"", "Warning", JOptionPane.ERROR_MESSAGE);
					focallengthField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(focallengthField.getText(),2,4,"numsPlus")&&(reqLabel[7].getText().equals("*")))
				{
					// Focal length is the only instrument field with a lower bound of 2 instead of
					// 1.
					JOptionPane.showMessageDialog(null, "You must enter the focal length of your system\nJust enter the number value, then select the units below.\n(2 to 4 digits allowed)", "Warning", JOptionPane.ERROR_MESSAGE);
					focallengthField.requestFocusInWindow();
					return false;
				}
			else if(!se.validateEntry(filterField.getText(),0,30,"all"))
				{
					// Filter is the last check and applies whatever the method; if it passes, the
					// method returns true.
					JOptionPane.showMessageDialog(null, "Please enter a valid filter type\nYour entry must be less than 30 characters long.", "Warning", JOptionPane.ERROR_MESSAGE);
					filterField.requestFocusInWindow();
					return false;
				}
			else{return true;}
		}

	//Mark a button as selected when it gains focus.
	public void focusGained(FocusEvent e)
		{
			// Sets the selected flag on whichever button gains focus and clears it on the other,
			// which is how keyPressed knows which button Enter should click.
			if(e.getSource()==updateButton)
			{updateButton.setSelected(true); cancelButton.setSelected(false);}
			else if(e.getSource()==cancelButton)
			{cancelButton.setSelected(true); updateButton.setSelected(false);}
		} //End of focusGained method

	//Refresh the required-field markers when the method selection loses focus.
	public void focusLost(FocusEvent e)
		{
			// Only the method box triggers a refresh; all nine markers are recomputed from its
			// current selection, so a new method changes which fields fieldCheckOK treats as
			// required.
			if(e.getSource()==methodBox)
				for(int i=0;i<reqLabel.length;i++)
					reqLabel[i].setText(setReqSymbol(i)); 
		} //End of focusLost method

	/**
	 * Returns "*" or "" for marker i from the current method: under CCD, indices 0 to 4 get "*"
	 * and 5 to 8 get ""; under any other method, every index except 4 gets "*".
	 */
	public String setReqSymbol(int i)
		{
			// For example, with CCD, i=4 gives "*" (resolution required) and i=6 gives ""
			// (magnification optional); with "direct" the two results are reversed.
			if((methodBox.getSelectedItem()+"").equals("CCD")&&i<=4) {return "*";}
			else if((methodBox.getSelectedItem()+"").equals("CCD")) {return "";}
			else if(!((methodBox.getSelectedItem()+"").equals("CCD"))&&i==4) {return "";}
			else {return "*";}
			
		}
	/**
	 * Enter clicks each button whose selected flag is set, checking Submit before Close; doClick
	 * fires actionPerformed just as a mouse click would.
	 */
	public void keyPressed(KeyEvent e)
	{
		//Here we act on a "key pressed" event
		if(e.getKeyCode()==KeyEvent.VK_ENTER && updateButton.isSelected())
		{updateButton.doClick();}
		if(e.getKeyCode()==KeyEvent.VK_ENTER && cancelButton.isSelected())
		{cancelButton.doClick();}
		
	}//end of keyPressed method
	/**
	 * Required by KeyListener; typed and released keys have no effect.
	 */
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	//////////////////////////////////////////////////////////////////
} // end of HeaderWindow class
