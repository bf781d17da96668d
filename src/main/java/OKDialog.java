/*
 * Shows a modal message box that holds its caller until the user presses OK or closes the window.
 * Both paths end in okButton_ActionPerformed, which disposes the dialog. createOKDialog makes one
 * hidden frame on first use and reuses it as the owner of every later box, so code with no frame
 * of its own can still show a message.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal message box with an OK button.
 */
public class OKDialog extends Dialog {
	protected Button okButton = new Button("OK");
	Label messageLabel = new Label();

	protected static Frame createdFrame;

	public OKDialog(Frame parent, String message) {
		// true makes the dialog modal, so setVisible(true) in createOKDialog returns only after
		// dispose runs.
		super(parent, true);
		setLayout(null);
		setBackground(Color.lightGray);
		setTitle("Message");
		// The width grows by 7 pixels per character plus 60, and is never below 300. A
		// 50-character message gives 7*50+60 = 410; a 20-character one gives 200, so 300 is used.
		int width = Math.max(300, 7 * message.length() + 60);
		setSize(width, 130);
		messageLabel.setText(message);
		messageLabel.setAlignment(Label.CENTER);
		add(messageLabel);
		messageLabel.setBounds(10, 40, width - 20, 24);
		add(okButton);
		okButton.setBounds(width / 2 - 40, 80, 80, 30);
		setLocationRelativeTo(null);

		addWindowListener(new SymWindow());
		okButton.addActionListener(new SymAction());
	}

	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			if (event.getSource() == OKDialog.this)
				okButton_ActionPerformed(null);
		}
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == okButton)
				okButton_ActionPerformed(event);
		}
	}

	void okButton_ActionPerformed(ActionEvent event) {
		dispose();
	}

	/**
	 * Shows the message and returns when it is closed. The parent frame is created once.
	 */
	public static void createOKDialog(String message) {
		if (createdFrame == null) {
			createdFrame = new Frame("Dialog");
		}
		new OKDialog(createdFrame, message).setVisible(true);
	}
}
