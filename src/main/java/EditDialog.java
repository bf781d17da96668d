/*
 * Lets the user edit text, titled as phases, in a monospaced text area and leave by one of three
 * buttons. Each button stores its own code in OKOUT before hiding the dialog. The dialog is
 * non-modal unless it is built through a constructor taking modal, and only then does a caller's
 * setVisible(true) wait for a button. Nothing in this class loads or saves the text. Layout and
 * centring follow the same fixed-pixel, inset-shift and centre-on-parent steps as the other
 * dialogs.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;

public class EditDialog extends Dialog {

	// 0 = cancel, 1 = save & exit, 2 = close
	int OKOUT=0;
	public EditDialog(Frame parent)
	{
		// Dialog(Frame) creates a non-modal dialog, so without the modal constructors
		// setVisible(true) returns at once and OKOUT has to be read later.
		super(parent);
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(621,381);
		setVisible(false);
		Cancelbutton.setLabel("Cancel");
		this.add(Cancelbutton);
		Cancelbutton.setBounds(444,324,120,36);
		ExitOKbutton.setLabel("Save & Exit");
		this.add(ExitOKbutton);
		ExitOKbutton.setBounds(48,324,120,36);
		this.add(textArea1);
		// A fixed-width font gives every character the same width, so column positions in the text
		// line up.
		textArea1.setFont(new Font("Courier", Font.PLAIN, 12));
		textArea1.setBounds(12,12,600,288);
		button1.setLabel("Close");
		this.add(button1);
		button1.setBounds(252,324,120,36);
		setTitle("Edit Phases");

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		ExitOKbutton.addActionListener(lSymAction);
		Cancelbutton.addActionListener(lSymAction);
		button1.addActionListener(lSymAction);
	}

	public EditDialog(Frame parent, boolean modal)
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
		// Set once the inset shift has run, so a second addNotify returns early and the components
		// are not moved twice.
		fComponentsAdjusted = true;
	}

	boolean fComponentsAdjusted = false;

	public EditDialog(Frame parent, String title, boolean modal)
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

	Button Cancelbutton = new Button();
	Button ExitOKbutton = new Button();
	TextArea textArea1 = new TextArea();
	Button button1 = new Button();
	
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == EditDialog.this)
				EditDialog_WindowClosing(event);
		}
	}

	/**
	 * Closing the window sets no code, so OKOUT keeps its last value, which is 0 until a button
	 * has been pressed.
	 */
	void EditDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);  // hide the dialog
	}
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == ExitOKbutton)
				ExitOKbutton_ActionPerformed(event);
			else if (object == Cancelbutton)
				Cancelbutton_ActionPerformed(event);
			else if (object == button1)
				button1_ActionPerformed(event);
		}
	}

	void ExitOKbutton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		 OKOUT=1;

		 setVisible(false);
	}

	void Cancelbutton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		 OKOUT=0;

		 setVisible(false);
	}

	void button1_ActionPerformed(java.awt.event.ActionEvent event)
	{
		 OKOUT=2;

		 setVisible(false);
	}
}
