/*
 * Shows a modal window of checkboxes, one per channel name, so the user can pick channels and then
 * choose plot, download or cancel. createOKDialog fills the shared static checkbox array and
 * NCHANNEL before building the dialog, because the constructor lays out whatever those statics
 * hold. Because the dialog is modal, show() returns only after a button or window close hides it.
 * The caller then reads OKEXIT, DOWNLOAD and the checkbox states in chn.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ChannelDialog extends Dialog {
	protected Button okButton, clButton, downloadButt;
	protected Button allchnB, nonechnB;
	/**
	 * Stays false unless PLOT or DOWNLOAD is pressed, so closing the window reads as a cancel.
	 */
	boolean OKEXIT = false;
	boolean DOWNLOAD = false;

	/**
	 * Shared by every dialog instance and sized as the hard upper bound on how many channels can
	 * be shown.
	 */
	static Checkbox chn[] = new Checkbox[300];

	protected static Frame createdFrame;

	protected static int NCHANNEL;

	public ChannelDialog(Frame parent) {
		super(parent, true);

		setBackground(Color.lightGray);
		Panel p1 = new Panel();
		ScrollPane sc = new ScrollPane();
		setBounds(100, 100, 100, 100);
		okButton = new Button("  PLOT  ");
		clButton = new Button(" CANCEL ");
		allchnB = new Button("Select All");
		nonechnB = new Button("Deselect All");
		downloadButt = new Button("DOWNLOAD");
		clButton.setFont(new Font("Dialog", Font.PLAIN, 11));
		okButton.setFont(new Font("Dialog", Font.PLAIN, 11));
		allchnB.setFont(new Font("Dialog", Font.PLAIN, 10));
		nonechnB.setFont(new Font("Dialog", Font.PLAIN, 10));
		downloadButt.setFont(new Font("Dialog", Font.PLAIN, 11));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		setTitle("Selection of channels to be plotted");
		setLayout(gridbag);
		p1.setLayout(gridbag);

		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10, 10, 0, 0);
		constraints.ipadx = 20;
		constraints.ipady = 1;
		constraints.gridx = 30;
		constraints.gridy = 20;
		gridbag.setConstraints(allchnB, constraints);
		add(allchnB);
		constraints.gridx = 60;
		constraints.gridy = 20;
		gridbag.setConstraints(nonechnB, constraints);
		add(nonechnB);
		constraints.insets = new Insets(5, 10, 0, 0);
		constraints.ipadx = 0;
		constraints.ipady = 0;

		// Left at the last checkbox's row after the loop; it sizes the scroll pane and places the
		// bottom buttons below the grid.
		int j = 0;
		// Keeps the loop inside the 300-slot chn array even when the caller passed a larger count.
		if (NCHANNEL > 300)
			NCHANNEL = 300;

		for (int i = 0; i < NCHANNEL; i++) {
			j = i / 5; // row index, five checkboxes per row

			// Example: i = 11 gives column 11 % 5 = 1, so gridx = 60, and row j = 2, so gridy =
			// 30.
			constraints.gridx = 30 + (i % 5) * 30;
			constraints.gridy = 10 + j * 10;

			gridbag.setConstraints(chn[i], constraints);
			chn[i].setFont(new Font("Dialog", Font.PLAIN, 11));
			chn[i].setBackground(Color.lightGray);

			p1.add(chn[i]);
		}// for i

		sc.add(p1);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 10, 20, 10);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = GridBagConstraints.RELATIVE;
		// Grows the scroll area by 15 pixels per row from a 70-pixel base and caps it at 400; the
		// cap first applies at j = 23, since 70 + 15 * 23 = 415.
		if (70 + 15 * j > 400) {
			sc.setBounds(0, 0, 600, 400);
		} else {
			sc.setBounds(0, 0, 600, 70 + 15 * j);
		}
		constraints.gridx = 10;
		constraints.gridy = 50;
		gridbag.setConstraints(sc, constraints);
		add(sc);

		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.ipadx = 25;
		constraints.ipady = 5;
		constraints.gridx = 30;
		// Uses a gridy larger than any checkbox row, so the buttons sit below the scroll pane.
		constraints.gridy = 70 + j * 15;
		constraints.insets = new Insets(0, 10, 10, 10);
		gridbag.setConstraints(okButton, constraints);
		add(okButton);
		constraints.gridx = 60;
		constraints.gridy = 70 + j * 15;
		gridbag.setConstraints(downloadButt, constraints);
		add(downloadButt);
		constraints.gridx = 150;
		constraints.gridy = 70 + j * 15;
		constraints.gridwidth = 0;
		constraints.gridheight = 0;
		gridbag.setConstraints(clButton, constraints);
		add(clButton);

		pack();

		// Listeners are attached after pack() so that no handler can run before the layout is
		// complete.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		downloadButt.addActionListener(lSymAction);
		clButton.addActionListener(lSymAction);
		allchnB.addActionListener(lSymAction);
		nonechnB.addActionListener(lSymAction);
	}

	static class SymWindow extends WindowAdapter {
		final ChannelDialog owner;

		SymWindow(ChannelDialog o) {
			owner = o;
		}

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Reacts only to events whose source is this dialog.
			if (object == owner)
				owner.ChannelDialog_WindowClosing(event);
		}
	}

	void ChannelDialog_WindowClosing(WindowEvent event) {
		this.setVisible(false);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton) {
				okButton_ActionPerformed(event);
			} else if (object == downloadButt) {
				downloadButt_ActionPerformed(event);
			} else if (object == clButton) {
				clButton_ActionPerformed(event);
			} else if (object == allchnB) {
				allchnB_ActionPerformed(event);
			} else if (object == nonechnB) {
				nonechnB_ActionPerformed(event);
			}
		}
	}

	void okButton_ActionPerformed(ActionEvent event) {
		this.setVisible(false);
		OKEXIT = true;
		DOWNLOAD = false;
		if (createdFrame != null)
			createdFrame.setVisible(false);
	}

	void downloadButt_ActionPerformed(ActionEvent event) {
		this.setVisible(false);
		OKEXIT = true;
		DOWNLOAD = true;
		if (createdFrame != null)
			createdFrame.setVisible(false);
	}

	/**
	 * Leaves DOWNLOAD unchanged, so callers should test OKEXIT before DOWNLOAD.
	 */
	void clButton_ActionPerformed(ActionEvent event) {
		this.setVisible(false);
		OKEXIT = false;
		if (createdFrame != null)
			createdFrame.setVisible(false);
	}

	void allchnB_ActionPerformed(ActionEvent event) {
		for (int i = 0; i < NCHANNEL; i++) {
			chn[i].setState(true);
		}
	}

	void nonechnB_ActionPerformed(ActionEvent event) {
		for (int i = 0; i < NCHANNEL; i++) {
			chn[i].setState(false);
		}
	}

	/**
	 * Fills chn with checked boxes whose labels are trimmed names of at most 14 characters, then
	 * blocks until the modal dialog is hidden. The Frame parent is created once and reused on
	 * later calls.
	 */
	public static ChannelDialog createOKDialog(String[] namechannel, int NCH) {

		for (int i = 0; i < NCH && i < chn.length; i++) {
			String name = namechannel[i].trim();
			chn[i] = new Checkbox(name.substring(0, Math.min(14, name.length())));
			chn[i].setState(true);
		}
		// NCH is stored unclamped here; the constructor reduces it to 300 before laying out the
		// boxes.
		NCHANNEL = NCH;

		if (createdFrame == null) {
			createdFrame = new Frame("Dialog");
		}
		ChannelDialog okDialog = new ChannelDialog(createdFrame);
		okDialog.show();

		return okDialog;
	}

}
