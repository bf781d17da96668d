/*
 * Asks for the zip file format of a waveform download, GSE (CM6) or SEISAN, using two checkboxes
 * that share one group. The constructor places components at fixed pixels, addNotify shifts them
 * by the frame insets once the native peer exists, and setVisible centres the dialog over its
 * parent on each show. OK and CANCEL record the choice in OKOUT and hide the dialog. Because the
 * dialog is modal, a caller's setVisible(true) returns only at that point, so OKOUT and the
 * checkbox states can be read right after it.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;

public class DownloadDialog extends Dialog {

	/**
	 * True only if OK was the last button pressed; closing the window leaves it as it was, and
	 * showing the dialog again does not reset it.
	 */
	boolean OKOUT;
	
	public DownloadDialog(Frame parent)
	{
		super(parent,true);
		
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(430,139);
		setVisible(false);
		OKBUTTON.setLabel("OK");
		this.add(OKBUTTON);
		OKBUTTON.setBounds(60,84,96,30);
		CLBUTTON.setLabel("CANCEL");
		this.add(CLBUTTON);
		CLBUTTON.setBounds(288,84,96,30);
		// Group1 makes the two checkboxes exclusive, and GSE starts selected so that one format is
		// chosen from the start.
		formatGSE.setCheckboxGroup(Group1);
		formatGSE.setState(true);
		formatGSE.setLabel("GSE (CM6)");
		this.add(formatGSE);
		formatGSE.setBounds(180,24,100,24);
		formatSEIS.setCheckboxGroup(Group1);
		formatSEIS.setLabel("SEISAN");
		this.add(formatSEIS);
		formatSEIS.setBounds(300,24,100,24);
		label1.setText("File Format (Zip files): ");
		this.add(label1);
		label1.setBounds(36,24,132,24);
		setTitle("Download the waveform");

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		OKBUTTON.addActionListener(lSymAction);
		CLBUTTON.addActionListener(lSymAction);
	}

	public DownloadDialog(Frame parent, boolean modal)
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
		// Insets are only known once the peer exists, so the designed size is grown by them:
		// insets 4, 4, 23, 4 turn 430x139 into 438x166 and move OK from (60,84) to (64,107).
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

	public DownloadDialog(Frame parent, String title, boolean modal)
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

			// A parent at x 100 and width 800, with a dialog 438 wide, gives x = 100 + (800 -
			// 438)/2 = 281; a dialog larger than its parent lands left of or above it.
			setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
		}

		super.setVisible(b);
	}

	Button OKBUTTON = new Button();
	Button CLBUTTON = new Button();
	Checkbox formatGSE = new Checkbox();
	CheckboxGroup Group1 = new CheckboxGroup();
	Checkbox formatSEIS = new Checkbox();
	Label label1 = new Label();
	
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == DownloadDialog.this)
				DownloadDialog_WindowClosing(event);
		}
	}

	void DownloadDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);  // hide the dialog
	}
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == OKBUTTON)
				OKBUTTON_ActionPerformed(event);
			else if (object == CLBUTTON)
				CLBUTTON_ActionPerformed(event);
		}
	}

	void OKBUTTON_ActionPerformed(java.awt.event.ActionEvent event)
	{
		OKOUT=true;

		this.setVisible(false);
	}

	void CLBUTTON_ActionPerformed(java.awt.event.ActionEvent event)
	{
		OKOUT=false;

		this.setVisible(false);
	}
}
