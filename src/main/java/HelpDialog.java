/*
 * Lists help files and opens the chosen one in an external browser program. The browser command
 * and help directory come only through the four-argument constructor, and nothing in this class
 * adds entries to FileList, so it shows only what other code puts there. Show Help builds a
 * command line from the browser, the path and the file name taken from the selected entry, starts
 * it with Runtime.exec, and hides the dialog whether or not the start succeeded. Cancel and
 * closing the window only hide it.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;

public class HelpDialog extends Dialog {

	/**
	 * Both stay empty unless the four-argument constructor is used; with empty values the command
	 * is just the file name after a leading space.
	 */
	String BROWSER="";  // save the browser name
	String INFO_PATH="";   // Save the path of the help files
	
	public HelpDialog(Frame parent)
	{
		super(parent);
		setLayout(null);
		setBackground(java.awt.Color.lightGray);
		setSize(522,343);
		setVisible(false);
		CancelButton.setLabel("Cancel");
		this.add(CancelButton);
		CancelButton.setBackground(java.awt.Color.lightGray);
		CancelButton.setBounds(348,288,132,30);
		Showbutton.setLabel("Show Help");
		this.add(Showbutton);
		Showbutton.setBackground(java.awt.Color.lightGray);
		Showbutton.setBounds(48,288,132,30);
		FileList.setBackground(java.awt.Color.white);
		FileList.setFont(new Font("Courier", Font.PLAIN, 12));
		this.add(FileList);
		FileList.setBounds(24,24,480,240);
		setTitle("Selection of Help Files");

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		Showbutton.addActionListener(lSymAction);
		CancelButton.addActionListener(lSymAction);
	}

	/**
	 * The only constructor that takes the browser and help path; it also sets modality, while the
	 * one-argument constructor leaves the dialog non-modal.
	 */
	public HelpDialog(Frame parent, boolean modal, String browser,String infopath )
	{
		this(parent);
		setModal(modal);
		BROWSER=browser;
		INFO_PATH=infopath;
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

	Button CancelButton = new Button();
	Button Showbutton = new Button();
	List FileList = new List(0);
	
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == HelpDialog.this)
				HelpDialog_WindowClosing(event);
		}
	}

	void HelpDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);  // hide the dialog
	}
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == Showbutton)
				Showbutton_ActionPerformed(event);
			else if (object == CancelButton)
				CancelButton_ActionPerformed(event);
		}
	}

	void Showbutton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		String filename;
		StringFormat Format=new StringFormat();
	
			// the file name is the second ':'-separated field of the selected entry
			filename=Format.getItemfrom(FileList.getSelectedItem(),2,':');
		   	// INFO_PATH is joined to the file name with no separator, so it must end in one: a
		   	// path /h/ and an entry field index.html give /h/index.html.
		   	System.out.println(BROWSER+" " +INFO_PATH+filename);
		// exec(String) splits the command at whitespace, so a browser or path containing spaces
		// becomes extra arguments; the process is started and not waited for.
		try {
			// open the help file in the external browser
			Runtime.getRuntime().exec(BROWSER+" " +INFO_PATH+filename);
			}
		catch (Exception Ex)
			{
				// A failed start is only printed; the dialog still hides below, and the user sees
				// no message.
				System.out.println(Ex.getMessage());
				Ex.printStackTrace();
			}

		this.setVisible(false);
	}

	void CancelButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		 this.setVisible(false);
	}
}
