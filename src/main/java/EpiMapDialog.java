/*
 * Collects map options (a rectangular area, a projection, grid spacing and plotting flags) and
 * writes them as an EPIMAP input file. The dialog is laid out and centred like the other dialogs.
 * Show Map sets OK to true and Cancel sets it to false; both hide the dialog, while closing the
 * window leaves OK unchanged. CreateEpimapInput reads the fields and checkboxes at the moment it
 * is called, so it writes their current values, not those from when Show Map was pressed.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class EpiMapDialog extends Dialog {

	boolean OK=false;
	public EpiMapDialog(Frame parent)
	{
		// Non-modal here; only the modal constructors make setVisible(true) wait for Show Map or
		// Cancel.
		super(parent);
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(511,370);
		setVisible(false);
		// The four fields are placed around label1 as their names say: upper above, lower below,
		// left and right at its sides. Their text is written to the file unchanged, with no
		// parsing or range check.
		this.add(upper);
		upper.setBackground(java.awt.Color.white);
		upper.setFont(new Font("DialogInput", Font.PLAIN, 12));
		upper.setBounds(216,24,84,28);
		this.add(left);
		left.setBackground(java.awt.Color.white);
		left.setFont(new Font("DialogInput", Font.PLAIN, 12));
		left.setBounds(84,60,84,28);
		this.add(right);
		right.setBackground(java.awt.Color.white);
		right.setFont(new Font("DialogInput", Font.PLAIN, 12));
		right.setBounds(348,60,84,28);
		this.add(lower);
		lower.setBackground(java.awt.Color.white);
		lower.setFont(new Font("DialogInput", Font.PLAIN, 12));
		lower.setBounds(216,96,84,28);
		label1.setText("<-Rectangular Area->");
		label1.setAlignment(java.awt.Label.CENTER);
		this.add(label1);
		label1.setFont(new Font("Dialog", Font.PLAIN, 12));
		label1.setBounds(180,60,156,24);
		// The item order matters: CreateEpimapInput writes the selected index plus one, so each
		// entry's position fixes the number written for it.
		ProyChoice.addItem("POLAR STEREOGRA.");
		ProyChoice.addItem("ORTOGRAPHIC");
		ProyChoice.addItem("MERCATOR");
		ProyChoice.addItem("LAMBERT EQUAL AREA");
		ProyChoice.addItem("GNOMONIC");
		ProyChoice.addItem("AZIMUTHAL EQUIDIST.");
		ProyChoice.addItem("STEREOGRAPHIC");
		ProyChoice.addItem("EQUIDIST. CYLIND.");
		ProyChoice.addItem("OBLIQUE MERCAT.");
		ProyChoice.addItem("MOLLWEIDE ELLIPT.");
		ProyChoice.addItem("SANSON'S SINUSOID.");
		// Index 2 is MERCATOR, the default. select throws IllegalArgumentException only for an
		// index out of range, which cannot occur with eleven items, so the catch is empty.
		try {
			ProyChoice.select(2);
			}
		catch(IllegalArgumentException e){}
		this.add(ProyChoice);
		ProyChoice.setBounds(108,156,168,21);
		// No items are added to MapChoice here, and CreateEpimapInput takes the map file as an
		// argument instead of reading this choice.
		this.add(MapChoice);
		MapChoice.setBounds(384,156,112,21);
		NEVT.setLabel("Numbering Earthquakes");
		this.add(NEVT);
		NEVT.setBounds(168,300,192,24);
		ELOC.setLabel("Error in Location (Plot Elipse)");
		this.add(ELOC);
		ELOC.setBounds(168,264,216,24);
		GridY.setText("5");
		this.add(GridY);
		GridY.setBounds(180,216,48,28);
		label2.setText("Projection:");
		label2.setAlignment(java.awt.Label.RIGHT);
		this.add(label2);
		label2.setBounds(12,156,84,24);
		label3.setText("Map:");
		label3.setAlignment(java.awt.Label.RIGHT);
		this.add(label3);
		label3.setBounds(300,156,72,24);
		label4.setText("Grid Spacing in Latitude:");
		label4.setAlignment(java.awt.Label.RIGHT);
		this.add(label4);
		label4.setBounds(12,216,156,24);
		OKB.setLabel("Show Map");
		this.add(OKB);
		OKB.setBackground(java.awt.Color.lightGray);
		OKB.setBounds(24,300,96,36);
		CancelB.setLabel("Cancel");
		this.add(CancelB);
		CancelB.setBackground(java.awt.Color.lightGray);
		CancelB.setBounds(384,300,96,36);
		label5.setText("Grid Spacing in Longitude:");
		label5.setAlignment(java.awt.Label.RIGHT);
		this.add(label5);
		label5.setBounds(252,216,168,24);
		GridX.setText("5");
		this.add(GridX);
		GridX.setBounds(432,216,48,28);
		setTitle("Setting Epimap Options");

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		OKB.addActionListener(lSymAction);
		CancelB.addActionListener(lSymAction);
	}

	public EpiMapDialog(Frame parent, boolean modal)
	{
		this(parent);
		setModal(modal);
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets         insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	boolean fComponentsAdjusted = false;

	public EpiMapDialog(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public void setVisible(boolean b)
	{
		if(b)
		{
			// center the dialog over its parent
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
		}

		super.setVisible(b);
	}

	TextField upper = new TextField();
	TextField left = new TextField();
	TextField right = new TextField();
	TextField lower = new TextField();
	Label label1 = new Label();
	Choice ProyChoice = new Choice();
	Choice MapChoice = new Choice();
	Checkbox NEVT = new Checkbox();
	Checkbox ELOC = new Checkbox();
	TextField GridY = new TextField();
	Label label2 = new Label();
	Label label3 = new Label();
	Label label4 = new Label();
	Button OKB = new Button();
	Button CancelB = new Button();
	Label label5 = new Label();
	TextField GridX = new TextField();

	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == EpiMapDialog.this)
				EpiMapDialog_WindowClosing(event);
		}
	}

	void EpiMapDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);  // hide the dialog
	}
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == OKB)
				OKB_ActionPerformed(event);
			else if (object == CancelB)
				CancelB_ActionPerformed(event);
		}
	}

	void OKB_ActionPerformed(java.awt.event.ActionEvent event)
	{
		OK=true;

		this.setVisible(false);
	}

	void CancelB_ActionPerformed(java.awt.event.ActionEvent event)
	{
		OK=false;

		this.setVisible(false);
	}
	// Writes the EPIMAP input file from the dialog settings; false, after a message, if it could
	// not be written
	boolean CreateEpimapInput(String FileName,String Mapfile,String epifile)
	{
			
	// The projection number is 1-based: the default MERCATOR at index 2 is written as 3, and POLAR
	// STEREOGRA. at index 0 as 1.
	int proy;
		proy=ProyChoice.getSelectedIndex();
	    proy=proy+1;
		FileOutputStream fileOut = null;
		try 
			{
    	    // Opening the file throws IOException. PrintWriter reports no exceptions, so later
    	    // write errors are found by checkError once it is closed.
    	    fileOut = new FileOutputStream(FileName);
            PrintWriter out = new PrintWriter(fileOut);
			out.println(proy); 
	   		// The line order is the file format: projection, then lower and upper, then left and
	   		// right, with each pair separated by two spaces, then a blank line.
	   		out.println(lower.getText()+"  "+upper.getText());
			out.println(left.getText()+"  "+right.getText());
   			out.println("");
  			out.println("0  "+GridY.getText());
  			out.println("0  "+GridX.getText());
			// A flag is written as "y" when checked and as an empty line otherwise, so every flag
			// keeps its line and the lines after it stay in place.
			if (NEVT.getState())out.println("y");
			else out.println("");
	  		out.println(Mapfile);
     		// These marker lines close the contour list after its single map file, and the
     		// epicentre list after its single epicentre file.
     		out.println("$$$$$$end of contour list$$$$$$"); 
   			out.println("");
   			if (ELOC.getState())out.println("y");
			else out.println("");
			out.println("");
			out.println("");
	 		out.println(epifile);
			out.println("$$$$$$end of epicentre file list$$$$$$");
  			out.println("y");
			// Closing the PrintWriter flushes its buffer and closes fileOut as well, so the second
			// close does nothing more.
			out.close();
			fileOut.close();
			// checkError still reports the error state after close, so a flush that failed during
			// close is caught here and handled by the catch below.
			if (out.checkError()) throw new java.io.IOException(FileName+": write error");
			return true;
			}
		catch(java.io.IOException Ex)
			 {
				 OKDialog.createOKDialog("File: "+FileName+" could not be written");
				 // The exception text goes only to standard output; the user sees just the file
				 // name.
				 System.out.println(Ex.getMessage());
				 return false;
				}	
	}
}
