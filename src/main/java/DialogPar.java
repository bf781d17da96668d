/*
 * Edits a keyword-based data file in an AWT dialog, using a definition file that describes each
 * keyword's columns, value types, ranges, label and help text. ReadFileDef fills the parallel
 * arrays indexed by item number. ReadFileInp then turns each data line that begins with a known
 * keyword into a '*'-marked row of ParList, keeps every other line in `lines`, and addRemainder
 * appends unmarked rows for items the data file lacks. The array `index` ties each ParList row to
 * its item, and PARINDEX with Text_Typed links the edit fields to the row being changed. WriteFile
 * writes the kept lines first and then each starred row at the column positions taken from its
 * type string.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class DialogPar extends Dialog
{

  String FILEDEF="";     // Template file name with keyword definitions
  String FILENAME="";    // Inp. data file name
  /**
   * Set true in ReadFileInp when a data line matches the item; addRemainder lists only items still
   * false.
   */
  boolean[] USED = new boolean[100];  // True if com. was used in Inp. file
  /**
   * Row number in ParList to definition item number, filled in row order: matched data lines, then
   * unused items, then rows copied by Add New. Rows beyond 300 do not fit.
   */
  int[] index = new int[300];  // Order of comm. in par. list & lines
  String cadvalue="";         // value read from edit fields

  //Class String Format that handle format strings
  StringFormat Format =new StringFormat();

  String[] KWORD= new String[100];  // keywords array
  String[] RVAL1= new String[100];  // range strings (XXX,nn)
  String[] RVAL2= new String[100];  // range strings (XXXXXX,nn,ss)
  String[] TYPE1= new String[100];  // type strings (X,nn,ss) ; X-type Char,Integer or float
  String[] TYPE2= new String[100];  // type strings (X,nn,ss)
  String[] ITEXT= new String[100];  // item texts

  String[] IHELP= new String[100];  // item help text
  boolean[] ADDFLAG= new boolean[100]; // true if element can be added

  /**
   * Count of items parsed by ReadFileDef; findKeyWord and addRemainder scan only items 0..NITEM-1,
   * so both do nothing if the definition file was not read.
   */
  int NITEM=0;  // Number of elements in parameter list
  /**
   * Written back unchanged by WriteFile, ahead of all parameter lines.
   */
  List lines=new List();  // String list for lines of inp. file that are not parms.
  boolean VALID=true;     // true if edited data value is valid
  boolean Text_Typed=false; // true if text was typed since the last commit
  /**
   * A ParList row number, not an item number; -1 until a row has been selected.
   */
  int PARINDEX=-1;      // index of parameter just edited (value valid)
                        //  or just selected (not edited)
  boolean NOTFILE = false;  // true if a required file was not found


  /**
   * Places every component at fixed pixel bounds (null layout). The second value field and its
   * label stay hidden until a two-value item is selected, and Add New stays disabled until an item
   * flagged [ADD] is selected.
   */
  public DialogPar(Frame parent)
  {
    super(parent);
    setLayout(null);
    setBackground(Color.lightGray);
    setSize(645,406);
    setVisible(false);
    ParList.setBackground(java.awt.Color.white);
    ParList.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
    add(ParList);
    ParList.setBounds(12,12,624,264);
    add(ValEdit1);
    ValEdit1.setBounds(204,288,72,28);
    add(ValEdit2);
    ValEdit2.setBounds(396,288,72,28);
    ValEdit2.setVisible(false);
    UsedChk.setLabel("USED");
    add(UsedChk);
    UsedChk.setBounds(24,288,84,24);
    label1.setText("VALUE1:");
    label1.setAlignment(java.awt.Label.RIGHT);
    add(label1);
    label1.setBounds(120,288,72,24);
    label2.setText("VALUE2:");
    label2.setAlignment(java.awt.Label.RIGHT);
    add(label2);
    label2.setBounds(312,288,72,24);
    label2.setVisible(false);
    OKButton.setLabel("Save & Exit");
    add(OKButton);
    OKButton.setBounds(516,324,108,30);
    CancelB.setLabel("Cancel");
    add(CancelB);
    CancelB.setBounds(516,365,108,30);
    add(HlpLabel);
    HlpLabel.setBounds(24,336,468,60);
    addButton.setLabel("Add New");
    addButton.setEnabled(false);
    add(addButton);
    addButton.setBounds(516,288,108,25);

    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    OKButton.addActionListener(lSymAction);
    CancelB.addActionListener(lSymAction);
    SymKey aSymKey = new SymKey(this);
    ValEdit1.addKeyListener(aSymKey);
    SymText lSymText = new SymText();
    ValEdit1.addTextListener(lSymText);
    ValEdit2.addKeyListener(aSymKey);
    ValEdit2.addTextListener(lSymText);
    SymItem lSymItem = new SymItem();
    ParList.addItemListener(lSymItem);
    SymFocus aSymFocus = new SymFocus(this);
    ValEdit1.addFocusListener(aSymFocus);
    ValEdit2.addFocusListener(aSymFocus);
    UsedChk.addItemListener(lSymItem);
    addButton.addActionListener(lSymAction);
  }

  /**
   * ReadFileDef has to run first, because ReadFileInp matches keywords and cuts columns using the
   * arrays and NITEM it fills.
   */
  public DialogPar(Frame parent, boolean modal,String title,String filedef,String filename)
  {
    this(parent);
    setModal(modal);
    setTitle(title);
    FILEDEF=filedef;
    FILENAME=filename;
    ReadFileDef(FILEDEF);  //load KWORDS (keywords and templates)
    ReadFileInp(FILENAME); //load parameter list
  }

  /**
   * Enlarges the window by its insets and shifts every component by the top-left inset, so the
   * 645x406 area laid out in the constructor stays clear of the frame borders. The flag limits
   * this to the first call.
   */
  public void addNotify()
  {
  // Record the size of the window prior to calling parents addNotify.
  Dimension d = getSize();

  super.addNotify();

  if (fComponentsAdjusted)
    return;
  // Adjust components according to the insets
  Insets insets = getInsets();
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

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;

  /**
   * Centres the dialog over its parent before showing it. With parent x=100 and width 1000 and a
   * dialog width of 645, x = 100 + 355/2 = 277.
   */
  public void setVisible(boolean b)
  {
      if (b)
      {
          Rectangle bounds = getParent().getBounds();
          Rectangle abounds = getBounds();

          setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
                      bounds.y + (bounds.height - abounds.height)/2);
      }
    super.setVisible(b);
  }

  java.awt.List ParList = new java.awt.List(4);
  java.awt.TextField ValEdit1 = new java.awt.TextField();
  java.awt.TextField ValEdit2 = new java.awt.TextField();
  java.awt.Checkbox UsedChk = new java.awt.Checkbox();
  java.awt.Label label1 = new java.awt.Label();
  java.awt.Label label2 = new java.awt.Label();
  java.awt.Button OKButton = new java.awt.Button();
  java.awt.Button CancelB = new java.awt.Button();
  java.awt.TextArea HlpLabel = new java.awt.TextArea();
  java.awt.Button addButton = new java.awt.Button();


  class SymWindow extends java.awt.event.WindowAdapter
  {
    DialogPar owner;
    SymWindow(DialogPar owner) { this.owner = owner;}

    public void windowOpened(java.awt.event.WindowEvent event)
    {
      Object object = event.getSource();
      if (object ==owner) owner.DialogPar_WindowOpened(event);
    }

    public void windowClosing(java.awt.event.WindowEvent event)
    {
      Object object = event.getSource();
      if (object ==owner) owner.DialogPar_WindowClosing(event);
    }
  }

  /**
   * Closing the window hides the dialog without writing anything.
   */
  void DialogPar_WindowClosing(java.awt.event.WindowEvent event)
  {
      setVisible(false);
  }

  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      Object object = event.getSource();
      if (object ==OKButton) OKButton_ActionPerformed(event);
      else if (object ==CancelB) CancelB_ActionPerformed(event);
      else if (object ==addButton) addButton_ActionPerformed(event);
    }
  }

  /**
   * The dialog is hidden even when WriteFile reports a failure.
   */
  void OKButton_ActionPerformed(java.awt.event.ActionEvent event)
  {
      WriteFile(FILENAME);
      setVisible(false);

  }

  void CancelB_ActionPerformed(java.awt.event.ActionEvent event)
  {
      setVisible(false);
  }

  /**
   * Adds one row for each item the data file did not contain. The row starts with a blank instead
   * of '*', so WriteFile skips it until USED is checked. The default value shown is the first
   * comma-separated item of RVAL1, plus that of RVAL2 for two-value items. Row numbers continue
   * from the current count, which keeps `index` aligned with ParList.
   */
  void addRemainder()
  {
    int ix=ParList.getItemCount();
    for (int i=0;i<NITEM;i++)
     if (!USED[i])
     {
       if (RVAL2[i].length()>0)
          ParList.add(Format.fixwidth(" "+ITEXT[i],50,false)+":  "+Format.fixwidth(Format.getItemfrom(
                                               RVAL1[i],1,','),10,false)+",  "+Format.getItemfrom(RVAL2[i],1,','));
         else
          ParList.add(Format.fixwidth(" "+ITEXT[i],50,false)+":  "+Format.getItemfrom(RVAL1[i],1,','));
       index[ix++]=i;
     }
  }


  /**
   * Expects two header lines, then one block per item: a definition line, a label line, and help
   * lines ending at a blank line or end of file. A missing file shows a message and sets NOTFILE,
   * which makes DialogPar_WindowOpened hide the dialog.
   */
  void ReadFileDef(String filename)
  {

  File file=new File(filename);
  if (file.exists())
  {
    try
    {
     System.out.println("Reading file:"+ filename);
     FileInputStream fileIn = new FileInputStream(filename);
     BufferedReader in=new BufferedReader(new InputStreamReader(fileIn));
     String cad = new String("");
     int i = 0;
     // skip the two header lines
     String inputLine =new String("") ;
     inputLine=in.readLine();
     inputLine=in.readLine();
     while ((inputLine=in.readLine())!= null){
       IHELP[i]=new String("");USED[i]=false;
       // "[ADD]" anywhere on the definition line, even inside a range, enables Add New for this
       // item.
       if (inputLine.indexOf("[ADD]")!=-1) {ADDFLAG[i]=true;}
       else ADDFLAG[i]=false;
       // The keyword is the text before the first ':', so each definition line must contain one;
       // otherwise substring(0,-1) throws.
       int j=inputLine.indexOf(":");
       KWORD[i]= new String(inputLine.substring(0,j));
       // A '|' splits the line into the first-value and second-value specifications; without one
       // the item has only one value and RVAL2 is empty.
       int k=inputLine.indexOf("|");
       if (k!=-1) {
        RVAL1[i]= new String(inputLine.substring(j+1,k));
        RVAL2[i]= new String(inputLine.substring(k+1));}
       else  {RVAL1[i]= new String(inputLine.substring(j+1));
           RVAL2[i]= "";
          }
       //extract type info from RVAL1
       j=RVAL1[i].indexOf(";");
       TYPE1[i]=RVAL1[i].substring(j+1);
       RVAL1[i]=RVAL1[i].substring(0,j);
       if (RVAL2[i].length()!=0) {
        //extract type info from RVAL2
       j=RVAL2[i].indexOf(";");
       TYPE2[i]=RVAL2[i].substring(j+1);
       RVAL2[i]=RVAL2[i].substring(0,j);}
       else {
       TYPE2[i]="";}
       // The label line must exist, since new String(null) throws at end of file.
       cad=new String(in.readLine());
       ITEXT[i]=new String(cad);
       // Reading up to the blank line also consumes it, so the outer loop's next readLine gets the
       // next definition line.
       while ((inputLine=in.readLine())!=null && inputLine.trim().length() >0){
       IHELP[i]=IHELP[i]+(new String(inputLine))+"\n";
         }
       i++;
     }
     // Set only after the loop completes, so an IOException partway through leaves NITEM at its
     // previous value.
     NITEM=i;
     in.close();
     fileIn.close();
    }
    catch (IOException Ex){
      System.out.println(Ex.getMessage());
    }
  }
  else {
   OKDialog.createOKDialog("File: "+filename+" not found");
   NOTFILE = true; 
   
  }
 }

  /**
   * Every data line starting with a keyword becomes a '*' row, and repeated keywords each get
   * their own row. addRemainder runs even when the file is missing, so all items are still listed.
   */
  void ReadFileInp(String filename)
  {
    ParList.removeAll();
    String inputLine="";
    File file=new File(filename);
    int i=0;
    if (file.exists())
    {
      try
      {
        System.out.println("Reading file:"+ filename);
        FileInputStream fileIn = new FileInputStream(filename);
        BufferedReader in=new BufferedReader(new InputStreamReader(fileIn));
        int j; String cad1="",cad2="";
        int k=0;  int ix=0;
        while ((inputLine=in.readLine()) != null)
        {
          cad1=""; cad2="";
          if ((i=findKeyWord(inputLine))!=-1)
          {
           index[ix++]=i;USED[i]=true;
           // TYPE1 item 2 is the column where the first value starts. Example: for TYPE1 "I,10,5"
           // and TYPE2 "F,20,...", the line "KEY       12345     3.5" gives cad1 = columns 10-14 =
           // "12345" and cad2 = from column 20 = "3.5".
           j=new Integer(Format.getItemfrom(TYPE1[i],2,',')).intValue();
           if (RVAL2[i].length()>0)
           {
            k=new Integer(Format.getItemfrom(TYPE1[i],3,',')).intValue();
                if (inputLine.length()>j+k ) cad1=inputLine.substring(j,j+k);
                j=new Integer(Format.getItemfrom(TYPE2[i],2,',')).intValue();
                if (inputLine.length()>j) cad2=inputLine.substring(j);
                ParList.add(Format.fixwidth("*"+ITEXT[i],50,false)+":  "+Format.fixwidth(cad1,10,false)+",  "+cad2.trim());
           } else
           {
            // With a single value, everything from the start column on is the value.
            if (inputLine.length()>j) cad1=inputLine.substring(j);
            ParList.add(Format.fixwidth("*"+ITEXT[i],50,false)+":  "+cad1.trim());
           }
          }
          else lines.add(inputLine);
        }
        in.close();
        fileIn.close();
      }
      catch (IOException Ex){
        System.out.println(Ex.getMessage());
      }
    }
    else {
      OKDialog.createOKDialog("File: "+filename+" not found");
      NOTFILE = true; 
    }
    addRemainder();
  }

  /**
   * The blank added to both strings makes the keyword match whole words only: "ABC" matches "ABC
   * 5" and a bare "ABC", but not "ABCD 5". The first item in definition order wins.
   */
  int findKeyWord(String cad) //return index of the keyword that begins cad, followed by a blank
  {
    for (int i=0;i<NITEM;i++)
     if ((cad+" ").startsWith(KWORD[i]+" ")) return i;
    return -1;
  }

  /**
   * Only starred rows are written, so unchecking USED drops a parameter from the file, and the
   * kept lines always come before the parameters. The keyword is padded to the first value's
   * column j. For two-value items the first value is padded to the second value's column minus j:
   * with j=10 and a second column of 20, "KEY" fills 10 characters and the first value the next
   * 10.
   */
  void WriteFile(String filename)
  {
   int j,k,i,dec;
   try
   {
      System.out.println("Saving file:"+ filename);
      FileOutputStream fileOut = new FileOutputStream(filename);
      PrintWriter out=new PrintWriter(fileOut);
      int n=lines.getItemCount();
      for (i=0;i<n;i++) out.println(lines.getItem(i));
      String cad="",cad1,cad2;
      n=ParList.getItemCount();
      for (int ix=0;ix<n;ix++)
      {
        cad=ParList.getItem(ix);
        i=index[ix];
        // The leading '*' set by ReadFileInp or UsedChk marks rows to write.
        if (cad.charAt(0)=='*')
        {
         cad1="";cad2="";
         k=cad.indexOf(":");
         j=new Integer(Format.getItemfrom(TYPE1[i],2,',')).intValue();
         cad=cad.substring(k+1);
         cad1=Format.getItemfrom(cad,1,',');
         if (RVAL2[i].length()>0)
         {
          dec=new Integer(Format.getItemfrom(TYPE2[i],2,',')).intValue();
          cad2=Format.getItemfrom(cad,2,',');
          out.println(Format.fixwidth(KWORD[i],j,false)+Format.fixwidth(cad1,dec-j,false)+cad2);
         } else out.println(Format.fixwidth(KWORD[i],j,false)+cad1);
        }
       }

      // PrintWriter does not throw on write errors, so checkError after close is the only way a
      // failed write is reported here.
      out.println("");out.close();
      fileOut.close();
      if (out.checkError()) OKDialog.createOKDialog("File: "+filename+" could not be written");
   }
   catch (IOException Ex){
     OKDialog.createOKDialog("You don not have permit to write on this directory");
      System.out.println(Ex.getMessage());
   }
  }


  class SymKey extends java.awt.event.KeyAdapter
  {
    DialogPar owner;
    SymKey(DialogPar owner) { this.owner = owner;}
    public void keyPressed(java.awt.event.KeyEvent event)
    {
      Object object = event.getSource();
      if (object ==owner.ValEdit1) owner.ValEdit1_KeyPressed(event);
      else if (object ==owner.ValEdit2) owner.ValEdit2_KeyPressed(event);
    }

    public void keyTyped(java.awt.event.KeyEvent event)
    {
      Object object = event.getSource();
      if (object ==owner.ValEdit1) owner.ValEdit1_KeyTyped(event);
      else if (object ==owner.ValEdit2) owner.ValEdit2_KeyTyped(event);
    }
  }

  // The typed '\n' of Enter comes after the commit that its key press made, and is no typing.
  void ValEdit1_KeyTyped(java.awt.event.KeyEvent event)
  {
    if (event.getKeyChar()!='\n') Text_Typed=true;
  }

  class SymText implements java.awt.event.TextListener
  {
    public void textValueChanged(java.awt.event.TextEvent event)
    {
      Object object = event.getSource();
      if (object ==ValEdit1) ValEdit1_TextValueChanged(event);
      else if (object ==ValEdit2) ValEdit2_TextValueChanged(event);
    }
  }

  /**
   * Text changes are tracked through KeyTyped in Text_Typed, so nothing is done here.
   */
  void ValEdit1_TextValueChanged(java.awt.event.TextEvent event)
  {
  }

  void ValEdit2_KeyTyped(java.awt.event.KeyEvent event)
  {
    if (event.getKeyChar()!='\n') Text_Typed=true;
  }

  void ValEdit2_TextValueChanged(java.awt.event.TextEvent event)
  {
  }

  class SymItem implements java.awt.event.ItemListener
  {
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
      Object object = event.getSource();
      if (object ==ParList) ParList_ItemStateChanged(event);
      else if (object ==UsedChk) UsedChk_ItemStateChanged(event);
    }
  }

  /**
   * Loads the selected row into the edit controls: USED mirrors the row's '*' marker, the help
   * text and Add New come from the row's item, and the values are split at ',' from the text after
   * the first ':'.
   */
  void ParList_ItemStateChanged(java.awt.event.ItemEvent event)
  {
    String cad=ParList.getSelectedItem();
    int i=index[ParList.getSelectedIndex()];
    HlpLabel.setText(IHELP[i]);
    if (cad.charAt(0)=='*') UsedChk.setState(true);
       else UsedChk.setState(false);
    if (ADDFLAG[i]) addButton.setEnabled(true);
    else addButton.setEnabled(false);
     int j=cad.indexOf(":");
     cad=cad.substring(j+1);
     // TYPE1 item 3 is the field width; fields wider than 20 characters get a 250-pixel edit box.
     j=new Integer(Format.getItemfrom(TYPE1[i],3,',')).intValue();
     // wide fields get a wider edit box
     if (j>20) ValEdit1.setBounds(ValEdit1.getX(),ValEdit1.getY(),250,ValEdit1.getHeight());
     else ValEdit1.setBounds(ValEdit1.getX(),ValEdit1.getY(),72,ValEdit1.getHeight());
     ValEdit1.setText(Format.getItemfrom(cad,1,','));

     if (RVAL2[i].length()>0)
     {
       ValEdit2.setText(Format.getItemfrom(cad,2,','));
       ValEdit2.setVisible(true);label2.setVisible(true);
     }
     else {ValEdit2.setVisible(false); label2.setVisible(false);  }

     // While typed text is still uncommitted, PARINDEX keeps pointing at the old row, so the later
     // focus-loss commit updates the row the text was typed for.
     if (!Text_Typed) PARINDEX=ParList.getSelectedIndex();

 }

  class SymFocus extends java.awt.event.FocusAdapter
  {
    DialogPar owner;
    SymFocus(DialogPar owner) { this.owner = owner;}
    public void focusLost(java.awt.event.FocusEvent event)
    {
      Object object = event.getSource();
      if (object ==owner.ValEdit1) owner.ValEdit1_FocusLost(event);
      else if (object ==owner.ValEdit2) owner.ValEdit2_FocusLost(event);
    }
  }

  /**
   * Commits the first value. Nothing happens unless a key was typed since the last commit. The
   * value is checked by Validate against TYPE1's type letter and width and the range in RVAL1, and
   * a valid value replaces the value part of row PARINDEX.
   */
  void ValEdit1_FocusLost(java.awt.event.FocusEvent event)
  {
    int i,dec,k,j;
     cadvalue=ValEdit1.getText();
     if (!Text_Typed) return;
     // Cleared before Validate, whose message takes the focus and calls this again.
     Text_Typed=false;
     // With no row chosen yet, typed text is dropped.
     if (PARINDEX!=-1)
     {
      i=index[PARINDEX];
      VALID=false;
      int width=new Integer(Format.getItemfrom(TYPE1[i],3,',')).intValue();
      char type=Format.getItemfrom(TYPE1[i],1,',').charAt(0);
      String Range="";
      j=RVAL1[i].indexOf(",");
      char R='0';
      // A comma in RVAL1 must be followed by a code character; the range passed to Validate starts
      // two characters after the comma.
      if (j!=-1){ R=RVAL1[i].substring(j+1).charAt(0);
      Range=RVAL1[i].substring(j+3);}
      VALID=Format.Validate(ITEXT[i],cadvalue,width,type,false,R,Range);
      if (VALID)
        {
         String cad=ParList.getItem(PARINDEX);
         j=cad.indexOf(":");k=cad.substring(j+1).indexOf(",");
         String cad1=cadvalue;
         // For 'F' types, TYPE1 item 4 gives the number of decimals passed to fixdec.
         if (Format.getItemfrom(TYPE1[i],1,',').charAt(0)=='F')
         {
           dec=new Integer(Format.getItemfrom(TYPE1[i],4,',')).intValue();
           cad1=Format.fixdec(cad1,dec);
         }
         // For two-value rows, the text from the comma on is kept, so the row becomes label, ":
         // ", the first value padded through fixwidth at 10, then ",  value2".
         if (k!=-1) ParList.replaceItem(cad.substring(0,j+1)+"  "+Format.fixwidth(cad1,10,false)+
                             cad.substring(j+k+1).trim(),PARINDEX);
           else ParList.replaceItem(cad.substring(0,j+1)+"  "+cad1.trim(),PARINDEX);
        // The row is selected again when no row is selected after replaceItem, so later handlers
        // that read the selection still find it.
        if (ParList.getSelectedIndex()==-1) ParList.select(PARINDEX);
       }
      }
  }

  /**
   * Commits the second value the same way, using TYPE2 and RVAL2. The row is rewritten only if it
   * has a comma.
   */
  void ValEdit2_FocusLost(java.awt.event.FocusEvent event)
  {
    int i,dec,k,j;
     cadvalue=ValEdit2.getText();
     if (!Text_Typed) return;
     // Cleared before Validate, whose message takes the focus and calls this again.
     Text_Typed=false;
     if (PARINDEX!=-1)
     {
      i=index[PARINDEX];
      VALID=false;
      int width=new Integer(Format.getItemfrom(TYPE2[i],3,',')).intValue();
      char type=Format.getItemfrom(TYPE2[i],1,',').charAt(0);
      String Range="";
      j=RVAL2[i].indexOf(",");
      char R='0';
      if (j!=-1){ R=RVAL2[i].substring(j+1).charAt(0);
      Range=RVAL2[i].substring(j+3);}
      VALID=Format.Validate(ITEXT[i],cadvalue,width,type,false,R,Range);
      if (VALID)
        {
         String cad=ParList.getItem(PARINDEX);
         j=cad.indexOf(":");k=cad.substring(j+1).indexOf(",");
         String cad1=cadvalue;
         if (Format.getItemfrom(TYPE2[i],1,',').charAt(0)=='F')
         {
           dec=new Integer(Format.getItemfrom(TYPE2[i],4,',')).intValue();
           cad1=Format.fixdec(cad1,dec);
         }
         // Keeps the row up to the comma and the character after it, then appends two blanks and
         // the new second value.
         if (k!=-1) ParList.replaceItem(cad.substring(0,j+k+2)+"  "+cad1.trim(),PARINDEX);
        if (ParList.getSelectedIndex()==-1) ParList.select(PARINDEX);

       }
      }
  }

  /**
   * Rewrites the first character of the selected row as '*' or ' ', which is what WriteFile uses
   * to decide whether the parameter is written.
   */
  void UsedChk_ItemStateChanged(java.awt.event.ItemEvent event)
  {
     int j=ParList.getSelectedIndex();
      if (j!=-1){
        String cad=ParList.getSelectedItem();
        if (UsedChk.getState()==true) ParList.replaceItem("*"+cad.substring(1),j);
        else
        {
         ParList.replaceItem(" "+cad.substring(1),j);
        }
      ParList.select(j);
    }
  }

  void DialogPar_WindowOpened(java.awt.event.WindowEvent event)
  {
    // A definition or data file was missing, so the dialog closes as soon as it opens.
    if (NOTFILE) setVisible(false);
  }

  /**
   * Enter commits the value through the same path as losing focus; the '\n' typed afterwards does
   * not set Text_Typed again.
   */
  void ValEdit1_KeyPressed(java.awt.event.KeyEvent event)
  {
    if (event.getKeyCode()==KeyEvent.VK_ENTER)
     ValEdit1_FocusLost(new java.awt.event.FocusEvent(this,0));
  }

  void ValEdit2_KeyPressed(java.awt.event.KeyEvent event)
  {
    if (event.getKeyCode()==KeyEvent.VK_ENTER)
     ValEdit2_FocusLost(new java.awt.event.FocusEvent(this,0));
  }

  /**
   * Copies the current row to the end of the list with the same item number and marker, so a
   * keyword flagged [ADD] can appear on several lines. The copy then becomes the selected and
   * current row.
   */
  void addButton_ActionPerformed(java.awt.event.ActionEvent event)
  {
    int ix=ParList.getItemCount();
    if (PARINDEX!=-1)
    {
      ParList.add(ParList.getItem(PARINDEX));
      index[ix]=index[PARINDEX];
      ParList.select(ix);
      ParList.makeVisible(ix);
      PARINDEX=ix;
    }
  }

}
