/*
 * Shows a yes/no question in a dialog, optionally modal, laid out with fixed pixel bounds. YES
 * sets OKOUT to true and NO sets it to false, each hiding the dialog, so a caller shows the dialog
 * and reads OKOUT once it is hidden. Closing the window hides it without changing OKOUT. A user-ID
 * label and text field are added but start hidden.
 */
import java.awt.Button;
import java.awt.Color;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class QuestionD extends Dialog
{

  /**
   * Answer read by the caller; it stays false unless YES was pressed.
   */
  boolean OKOUT = false;

  public QuestionD( Frame parent )
  {
    super( parent );

    // A null layout means every component keeps the bounds set below.
    setLayout( null );
    setBackground( Color.lightGray );

    SymWindow aSymWindow = new SymWindow(this);
    addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    OKButton.addActionListener(lSymAction);
    CancelButton.addActionListener(lSymAction);
    
    setSize( 430, 192 );
    setVisible( false );


        CancelButton.setLabel("NO");
        add(CancelButton);
        CancelButton.setBounds(300,144,84,30);
        
        OKButton.setLabel("YES");
        add(OKButton);
        OKButton.setBounds(48,144,84,30);

        add(QLabel);
        QLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        QLabel.setBounds(24,36,384,36);

        textID.setText("none");
        add(textID);
        textID.setBounds(216,96,72,24);
        textID.setVisible(false);


        labelID.setText("User ID (4 char.):");
        labelID.setAlignment(Label.RIGHT);
        add(labelID);
        labelID.setBounds(96,96,120,24);
        labelID.setVisible(false);

        setTitle("Question Dialog Box");

  }

  public QuestionD( Frame parent, boolean modal )
  {
    this( parent );
    setModal( modal );
  }

/**
 * Once native peers exist, grows the window by its insets and shifts every component down and
 * right by them, so the designed bounds apply to the inner area.
 */
public void addNotify()
{
	// The size is read before super.addNotify so that it is the designed size without insets.
	Dimension d = getSize();
	super.addNotify();

	// addNotify can run again, and the flag keeps the insets from being added twice.
	if ( fComponentsAdjusted )
		return;

	Insets insets = getInsets();
	setSize( insets.left + insets.right + d.width, insets.top + insets.bottom + d.height );

	Component[] components = getComponents();
	for (int i = 0; i < components.length; i++)
	{
		Point p = components[i].getLocation();
		p.translate( insets.left, insets.top );
		components[i].setLocation( p );
	}
	fComponentsAdjusted = true;
}

// Used by addNotify
boolean fComponentsAdjusted = false;

  public QuestionD( Frame parent, String question, boolean modal )
  {
    this( parent, modal );
    QLabel.setText(question);
  }

  /**
   * Centres the dialog over its parent each time it is shown.
   */
  public void setVisible( boolean b )
  {
    if ( b )
    {
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();

      setLocation( bounds.x + (bounds.width - abounds.width)/ 2,
       bounds.y + (bounds.height - abounds.height)/2);
    }
    super.setVisible(b);
  }

  Button CancelButton = new Button();
  Button OKButton = new Button();
  Label QLabel = new Label();
  TextField textID = new TextField();
  Label labelID = new Label();

  /**
   * Sends the close request to the dialog only when the event comes from it.
   */
  static class SymWindow extends WindowAdapter
  {
    final QuestionD dialog;

    SymWindow(QuestionD dialog)
        {
            this.dialog = dialog;
        }

      public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if ( object == dialog )
        dialog.QuestionD_WindowClosing( event );
    }
  }

  void QuestionD_WindowClosing(WindowEvent event)
  {
    setVisible( false );       // hide the Dialog
  }


  /**
   * Dispatches button presses by event source to the YES or NO handler.
   */
  class SymAction implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      Object object = event.getSource();
      if ( object == OKButton )
        OKButton_ActionPerformed( event );
      else if ( object == CancelButton )
        CancelButton_ActionPerformed( event );
    }
  }

  void OKButton_ActionPerformed(ActionEvent event)
  {
      OKOUT = true;
      setVisible(false);       // hide the Dialog
  }

  void CancelButton_ActionPerformed(ActionEvent event)
  {
      OKOUT = false;
      setVisible(false);       // hide the Dialog
  }
}
