/*
 * Runs the event map window. It reads a keyword settings file for paths, program names and map
 * limits, then reads the event file into memory and fills the list with each event's first line. A
 * list row index is also the index into events, so the edit and channel actions read and replace
 * the same entry in both. Two ImageCanvas panels show the map: update crops the overview image to
 * the main panel's view, stores it in selectedimg[0] and clears reset, and the Overview button
 * sets reset again. The other buttons open modal dialogs whose results lead to file writes or to
 * outside programs started through RunProgram.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

/**
 * Main window: the map of the events with its overview, the event list and the buttons that open
 * the dialogs.
 */
public class SEISAN extends Frame {

	static final String DEFAULT_SETTINGS = "data/settings.par";
	static final String SETTINGS_DEF = "data/settings.def";
	static final String EPIMAP_INPUT = "epimap.inp";
	/**
	 * Pixel size of each of the two map canvases; update scales the cropped view to it.
	 */
	static final int MAPW = 480, MAPH = 320;

	/**
	 * Taken from the command line or DEFAULT_SETTINGS, and kept so the Parameters dialog edits and
	 * rereads the same file.
	 */
	String SETTINGS_FILE;
	String INIT_MAP_FILE = "", EVENT_FILE = "", EPIMAP_PROGRAM = "", PLOT_PROGRAM = "";
	String DOWNLOAD_PROGRAM = "", BROWSER = "", HELP_FOLDER = "";
	Vector<String> EPIMAP_MAPS = new Vector<String>();
	/**
	 * Set from the LATITUDE_LIMITS and LONGITUDE_LIMITS lines. A reread file that lacks them
	 * leaves the last values in place.
	 */
	double latmin, latmax, lonmin, lonmax;

	// The events of the event file, each its lines joined by '\n'; row i of JList1 is the header
	// line of event i.
	Vector<String> events = new Vector<String>();

	int max_layers = 1;
	/**
	 * One slot per layer; update writes only slot 0.
	 */
	Image selectedimg[] = new Image[max_layers];
	/**
	 * update clears this after storing its crop, and the Overview action sets it back.
	 */
	boolean reset = true;
	/**
	 * True only while update runs.
	 */
	boolean busy = false;
	SetPAR SetPAR = new SetPAR();
	StringFormat Format = new StringFormat();

	ImageCanvas imagepan;
	ImageCanvas overviewpan;
	List JList1 = new List(8);
	Choice MapClickChoice = new Choice();
	Label CursorLabel = new Label();
	Button OverviewButton = new Button("Overview");
	Button ParButton = new Button("Parameters");
	Button EditButton = new Button("Edit Phases");
	Button ChannelButton = new Button("Channels");
	Button EpimapButton = new Button("EPIMAP");
	Button HelpButton = new Button("Help");
	Button ExitButton = new Button("Exit");

	public SEISAN(String settings) {
		SETTINGS_FILE = settings;
		ReadSettings(SETTINGS_FILE);
		setLayout(null);
		setBackground(Color.lightGray);
		setTitle("Event map");
		setSize(990, 540);
		// imagepan is the zoomable view; overviewpan holds the whole map image that update crops
		// from.
		imagepan = new ImageCanvas(this, MAPW, MAPH, true);
		add(imagepan);
		imagepan.setBounds(10, 10, MAPW, MAPH);
		overviewpan = new ImageCanvas(this, MAPW, MAPH, false);
		add(overviewpan);
		overviewpan.setBounds(500, 10, MAPW, MAPH);
		JList1.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
		JList1.setBackground(Color.white);
		add(JList1);
		JList1.setBounds(10, 340, 700, 190);
		// The tests pick these by index 0 to 3, so inserting an item shifts what each index does.
		MapClickChoice.add("Zoom In");
		MapClickChoice.add("Zoom Out");
		MapClickChoice.add("Select Event");
		MapClickChoice.add("Define Polygon");
		add(MapClickChoice);
		MapClickChoice.setBounds(720, 340, 250, 24);
		add(CursorLabel);
		CursorLabel.setBounds(720, 370, 250, 24);
		Button buttons[] = { OverviewButton, ParButton, EditButton, ChannelButton, EpimapButton, HelpButton, ExitButton };
		SymAction lSymAction = new SymAction();
		for (int i = 0; i < buttons.length; i++) {
			add(buttons[i]);
			// Buttons sit in two columns 130 pixels apart, with rows 32 apart. Button 5 (Help) has
			// i%2 = 1 and i/2 = 2, so it lands at (850, 464).
			buttons[i].setBounds(720 + (i % 2) * 130, 400 + (i / 2) * 32, 120, 26);
			buttons[i].addActionListener(lSymAction);
		}
		// Runs after JList1 is added because it fills that list; EVENT_FILE was set by
		// ReadSettings above.
		ReadEvents(EVENT_FILE);
		addWindowListener(new SymWindow());
	}

	public static void main(String[] args) {
		new SEISAN(args.length > 0 ? args[0] : DEFAULT_SETTINGS).setVisible(true);
	}

	public void addNotify() {
		// The size is taken before the peer exists, because getInsets gives the real border only
		// after super.addNotify. The flag stops the shift from being applied twice if the peer is
		// made again.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		// Grows the window by the insets and moves the components past them.
		Insets insets = getInsets();
		// With insets of 30 at the top and 8 on the other sides, 990 by 540 becomes 1006 by 578,
		// and the map at (10,10) moves to (18,40).
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	boolean fComponentsAdjusted = false;

	// Reads the keyword lines: values from column 20, the second of two values from column 30.
	void ReadSettings(String filename) {
		// Cleared first because each EPIMAP_MAP line adds an entry, so a reread would otherwise
		// repeat the maps. The other values are only overwritten.
		EPIMAP_MAPS.removeAllElements();
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			String line;
			while ((line = in.readLine()) != null) {
				// Lines of 20 characters or fewer give an empty value. Keywords are matched by
				// prefix, in the order of the tests below.
				String value = line.length() > 20 ? line.substring(20).trim() : "";
				if (line.startsWith("MAP_IMAGE")) INIT_MAP_FILE = value;
				else if (line.startsWith("EVENT_FILE")) EVENT_FILE = value;
				else if (line.startsWith("EPIMAP_MAP")) EPIMAP_MAPS.addElement(value);
				else if (line.startsWith("EPIMAP_PROGRAM")) EPIMAP_PROGRAM = value;
				else if (line.startsWith("PLOT_PROGRAM")) PLOT_PROGRAM = value;
				else if (line.startsWith("DOWNLOAD_PROGRAM")) DOWNLOAD_PROGRAM = value;
				else if (line.startsWith("BROWSER")) BROWSER = value;
				else if (line.startsWith("HELP_FOLDER")) HELP_FOLDER = value;
				else if (line.startsWith("LATITUDE_LIMITS")) {
					// Columns 20 to 29 hold the lower limit and column 30 onward the upper one.
					// "LATITUDE_LIMITS     58.50     72.00" gives 58.5 and 72.
					latmin = Double.parseDouble(line.substring(20, 30).trim());
					latmax = Double.parseDouble(line.substring(30).trim());
				} else if (line.startsWith("LONGITUDE_LIMITS")) {
					lonmin = Double.parseDouble(line.substring(20, 30).trim());
					lonmax = Double.parseDouble(line.substring(30).trim());
				}
			}
			in.close();
		} catch (IOException Ex) {
			// Any IOException, not only a missing file, ends the read with this message and keeps
			// the values read so far.
			OKDialog.createOKDialog("File: " + filename + " not found");
		}
	}

	// Events are separated by blank lines.
	void ReadEvents(String filename) {
		// Both are cleared together so that list rows and vector indexes stay aligned.
		events.removeAllElements();
		JList1.removeAll();
		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			String line, event = "";
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					// Non-blank lines collect into the current event. A blank or whitespace-only
					// line closes it, and a run of blank lines adds no empty events.
					event = event.length() == 0 ? line : event + "\n" + line;
				} else if (event.length() > 0) {
					AddEvent(event);
					event = "";
				}
			}
			// The last event needs no blank line after it.
			if (event.length() > 0)
				AddEvent(event);
			in.close();
		} catch (IOException Ex) {
			OKDialog.createOKDialog("File: " + filename + " not found");
		}
	}

	void AddEvent(String event) {
		events.addElement(event);
		// An event with no '\n' becomes its own list row in full.
		JList1.add(event.split("\n")[0]);
	}

	/**
	 * Rewrites the whole file from memory, putting an empty line after each event, which is the
	 * separator ReadEvents splits on.
	 */
	void WriteEvents(String filename) {
		try {
			PrintWriter out = new PrintWriter(filename);
			for (int i = 0; i < events.size(); i++) {
				out.println(events.elementAt(i));
				out.println("");
			}
			out.close();
		} catch (IOException Ex) {
			OKDialog.createOKDialog("You do not have permission to write " + filename);
		}
	}

	// Shows imagepan's view: the part of the map image inside it, scaled to the canvas.
	public void update() {
		busy = true;
		// Turns the view's edges into overview pixels. The northern edge, centerlat+halflat, gives
		// the top y1 because y grows downward.
		int x1 = overviewpan.LontoX(imagepan.centerlon - imagepan.halflon);
		int x2 = overviewpan.LontoX(imagepan.centerlon + imagepan.halflon);
		int y1 = overviewpan.LattoY(imagepan.centerlat + imagepan.halflat);
		int y2 = overviewpan.LattoY(imagepan.centerlat - imagepan.halflat);
		Image part = createImage(new FilteredImageSource(overviewpan.image.getSource(),
				new CropImageFilter(x1, y1, x2 - x1, y2 - y1)));
		// Scaling to the canvas size makes any crop fill imagepan, whatever its own width and
		// height.
		selectedimg[0] = part.getScaledInstance(MAPW, MAPH, Image.SCALE_DEFAULT);
		reset = false;
		imagepan.repaint();
		overviewpan.repaint();
		busy = false;
	}

	public void updateCursor(double lon, double lat) {
		// fixdec rounds half up to three decimals: 60.51249 gives 60.512, and 5.1205 gives 5.121.
		CursorLabel.setText("Lat " + Format.fixdec("" + lat, 3) + "   Lon " + Format.fixdec("" + lon, 3));
	}

	// Runs an outside program: the program, then its arguments, each passed whole.
	void RunProgram(String... command) {
		// Echoes the command first. exec with an array splits nothing, so each element reaches the
		// program as one argument, blanks included.
		System.out.println(String.join(" ", command));
		try {
			// exec does not wait for the program; a failure to start is only printed.
			Runtime.getRuntime().exec(command);
		} catch (Exception Ex) {
			System.out.println(Ex.getMessage());
		}
	}

	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			// Closing the window asks the same question as the Exit button.
			if (event.getSource() == SEISAN.this)
				ExitButton_ActionPerformed(null);
		}
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == OverviewButton) OverviewButton_ActionPerformed(event);
			else if (object == ParButton) ParButton_ActionPerformed(event);
			else if (object == EditButton) EditButton_ActionPerformed(event);
			else if (object == ChannelButton) ChannelButton_ActionPerformed(event);
			else if (object == EpimapButton) EpimapButton_ActionPerformed(event);
			else if (object == HelpButton) HelpButton_ActionPerformed(event);
			else if (object == ExitButton) ExitButton_ActionPerformed(event);
		}
	}

	void OverviewButton_ActionPerformed(java.awt.event.ActionEvent event) {
		// Marks the zoomed crop as no longer current, then has imagepan show the whole map.
		reset = true;
		imagepan.showOverview();
		overviewpan.repaint();
	}

	// A saved change takes effect when the settings are read again.
	void ParButton_ActionPerformed(java.awt.event.ActionEvent event) {
		// The settings, events and overview are reread each time the dialog returns, whether or
		// not anything was saved.
		new DialogPar(this, true, "Parameters", SETTINGS_DEF, SETTINGS_FILE).setVisible(true);
		ReadSettings(SETTINGS_FILE);
		// EVENT_FILE may have changed; the reread empties the list, so any selection is lost.
		ReadEvents(EVENT_FILE);
		overviewpan.showOverview();
		OverviewButton_ActionPerformed(event);
	}

	void EditButton_ActionPerformed(java.awt.event.ActionEvent event) {
		// The selected row index is also the index into events.
		int i = JList1.getSelectedIndex();
		if (i < 0) {
			OKDialog.createOKDialog("Select an event first");
			return;
		}
		EditDialog dialog = new EditDialog(this, true);
		dialog.textArea1.setText(events.elementAt(i));
		dialog.setVisible(true);
		// Any other OKOUT value leaves both the event and the file untouched.
		if (dialog.OKOUT == 1) {
			// Trailing line ends would end the event early when the file is read again.
			String lines = dialog.textArea1.getText().replaceAll("(\n\\s*)+$", "");
			// For example, "A\nB\n  \n" is stored as "A\nB", so WriteEvents puts a single blank
			// line after it.
			events.setElementAt(lines, i);
			JList1.replaceItem(lines.split("\n")[0], i);
			// Puts the selection back on the replaced row.
			JList1.select(i);
			// Writes every event back, not only the edited one.
			WriteEvents(EVENT_FILE);
			imagepan.repaint();
		}
	}

	// The channels are the distinct station and component pairs of the phase lines, which follow
	// the type 7 line; the waveform file stands on the type 6 line.
	void ChannelButton_ActionPerformed(java.awt.event.ActionEvent event) {
		int i = JList1.getSelectedIndex();
		if (i < 0) {
			OKDialog.createOKDialog("Select an event first");
			return;
		}
		Vector<String> names = new Vector<String>();
		String wavefile = "";
		boolean phases = false;
		String lines[] = events.elementAt(i).split("\n");
		for (int j = 0; j < lines.length; j++) {
			// Column 80 (index 79) holds the line type; shorter lines count as a blank type.
			char type = lines[j].length() > 79 ? lines[j].charAt(79) : ' ';
			// The waveform name comes from columns 2 to 79, and a later type 6 line replaces an
			// earlier one.
			if (type == '6') wavefile = lines[j].substring(1, 79).trim();
			else if (phases && lines[j].length() > 7) {
				// The station is columns 2 to 6 and the component columns 7 to 8, joined by a dot:
				// " BER  SZ" gives "BER.SZ". The length check makes sure index 7 exists.
				String name = lines[j].substring(1, 6).trim() + "." + lines[j].substring(6, 8).trim();
				if (!names.contains(name)) names.addElement(name);
			}
			// Set after the checks, so the type 7 line itself is never read as a phase line.
			if (type == '7') phases = true;
		}
		ChannelDialog dialog = ChannelDialog.createOKDialog(names.toArray(new String[0]), names.size());
		if (!dialog.OKEXIT)
			return;
		// The command starts as the wave file followed by the checked channel labels. Plotting
		// puts PLOT_PROGRAM in front. Downloading puts the chosen format label in front and then
		// DOWNLOAD_PROGRAM before it, giving program, format, wave file, channels.
		Vector<String> command = new Vector<String>();
		command.addElement(wavefile);
		for (int j = 0; j < names.size(); j++)
			if (ChannelDialog.chn[j].getState()) command.addElement(ChannelDialog.chn[j].getLabel());
		if (!dialog.DOWNLOAD) {
			command.insertElementAt(PLOT_PROGRAM, 0);
			RunProgram(command.toArray(new String[0]));
			return;
		}
		DownloadDialog download = new DownloadDialog(this, true);
		download.setVisible(true);
		if (download.OKOUT) {
			command.insertElementAt(download.Group1.getSelectedCheckbox().getLabel(), 0);
			command.insertElementAt(DOWNLOAD_PROGRAM, 0);
			RunProgram(command.toArray(new String[0]));
		}
	}

	void EpimapButton_ActionPerformed(java.awt.event.ActionEvent event) {
		EpiMapDialog dialog = new EpiMapDialog(this, true);
		// Elements 0 to 3 fill the lower, left, upper and right fields, in that order.
		String latlon[] = imagepan.SelLatLonString();
		dialog.lower.setText(latlon[0]);
		dialog.left.setText(latlon[1]);
		dialog.upper.setText(latlon[2]);
		dialog.right.setText(latlon[3]);
		// The maps are offered in the order their EPIMAP_MAP lines were read.
		for (int i = 0; i < EPIMAP_MAPS.size(); i++)
			dialog.MapChoice.add(EPIMAP_MAPS.elementAt(i));
		dialog.setVisible(true);
		if (dialog.OK) {
			// EPIMAP runs only when the input file was written, and it gets that file name as its
			// one argument.
			if (dialog.CreateEpimapInput(EPIMAP_INPUT, dialog.MapChoice.getSelectedItem(), EVENT_FILE))
				RunProgram(EPIMAP_PROGRAM, EPIMAP_INPUT);
		}
	}

	// One "title:file" entry per page of the help folder.
	void HelpButton_ActionPerformed(java.awt.event.ActionEvent event) {
		HelpDialog dialog = new HelpDialog(this, true, BROWSER, HELP_FOLDER);
		// list() gives names in no set order, so they are sorted. A page named "map.html" becomes
		// the row "map:map.html".
		String pages[] = new File(HELP_FOLDER).list();
		Arrays.sort(pages);
		for (int i = 0; i < pages.length; i++)
			if (pages[i].endsWith(".html"))
				dialog.FileList.add(pages[i].substring(0, pages[i].length() - 5) + ":" + pages[i]);
		dialog.FileList.select(0);
		dialog.setVisible(true);
	}

	void ExitButton_ActionPerformed(java.awt.event.ActionEvent event) {
		QuestionD dialog = new QuestionD(this, "Do you want to end the program?", true);
		dialog.setVisible(true);
		// Only a yes answer ends the program; any other answer leaves the window showing.
		if (dialog.OKOUT)
			imagepan.destroy();
	}
}
