/*
 * Exercises DialogPar on a copy of the settings file. The tests select rows and type values by
 * sending events straight to the components, so the dialog's listeners run without a real mouse or
 * keyboard. They then check the list row, the saved file and the values SEISAN rereads. Two tests
 * build the dialog directly and drive it from the test thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParametersTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	SEISAN seisan;
	Path settings;

	@Before
	public void start() throws Exception {
		seisan = Gui.start(dir.getRoot());
		settings = dir.getRoot().toPath().resolve("settings.par");
	}

	@After
	public void close() {
		seisan.dispose();
	}

	// Selects the row as a click does.
	static void select(DialogPar dialog, int row) {
		dialog.ParList.select(row);
		// List.select fires no item event, so one is sent for the dialog's listener.
		dialog.ParList.dispatchEvent(new ItemEvent(dialog.ParList, ItemEvent.ITEM_STATE_CHANGED, dialog.ParList.getItem(row), ItemEvent.SELECTED));
	}

	// Types the value into the field and presses Enter as the toolkit delivers it: the key press,
	// its typed '\n', then the focus loss that a message causes.
	static void type(TextField field, String value) {
		// A first keystroke, as typing into the field would bring.
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
		field.setText(value);
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
		// Focus loss is delivered to each listener directly.
		for (FocusListener listener : field.getFocusListeners())
			listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	// The old first value fills its ten columns.
	@Test
	public void savedEditLandsInTheFileAndTheWindow() throws Exception {
		// Widens the lower limit to fill columns 20 to 29 exactly, so the saved value must replace
		// all ten columns.
		Files.writeString(settings, Files.readString(settings).replace("56.00     72.00", "56.0000000 72.00"));
		List<String> rows = new ArrayList<String>();
		Gui.answer(DialogPar.class, d -> {
			select(d, 1);
			type(d.ValEdit1, "58.5");
			rows.add(d.ParList.getItem(1));
			Gui.press(d.OKButton);
		});
		Gui.press(seisan.ParButton);
		// The row shows both values in fixed widths, separated by a comma.
		assertTrue(rows.get(0), rows.get(0).endsWith(":  58.50     ,  72.00"));
		// The saved line has 58.50 at column 20 and 72.00 at column 30, which ReadSettings reads
		// back into latmin and latmax.
		assertTrue(Files.readAllLines(settings).contains("LATITUDE_LIMITS     58.50     72.00"));
		assertEquals(58.5, seisan.latmin, 1e-9);
		assertEquals(72, seisan.latmax, 1e-9);
	}

	// A doubled message would wait for an answer that never comes.
	@Test(timeout = 10000)
	public void badValuesAreRefusedWithOneMessageEach() throws Exception {
		DialogPar dialog = new DialogPar(seisan, false, "Parameters", SEISAN.SETTINGS_DEF, settings.toString());
		dialog.setVisible(true);
		List<String> messages = new ArrayList<String>();
		for (int n = 0; n < 2; n++)
			Gui.answer(OKDialog.class, d -> { messages.add(d.messageLabel.getText()); Gui.press(d.okButton); });
		// Kept to show that neither refused value changes the row.
		String row = dialog.ParList.getItem(2);
		select(dialog, 2);
		// -181 is below the -180 bound and "3x" is not a number. Each must give exactly one
		// message, since only two answers are queued.
		type(dialog.ValEdit1, "-181");
		type(dialog.ValEdit2, "3x");
		assertEquals(row, dialog.ParList.getItem(2));
		assertEquals("[Longitude limits (west and east): the value must lie between -180,180, "
				+ "Longitude limits (west and east): the value is not a number]", messages.toString());
		dialog.dispose();
	}

	@Test
	public void addNewRepeatsAKeywordAndUntickedRowsAreDropped() throws Exception {
		DialogPar dialog = new DialogPar(seisan, false, "Parameters", SEISAN.SETTINGS_DEF, settings.toString());
		select(dialog, 4);
		assertTrue(dialog.addButton.isEnabled());
		// On row 4 the add button is enabled, and the new row repeats that keyword with its value.
		Gui.press(dialog.addButton);
		select(dialog, 9);
		dialog.UsedChk.setState(false);
		// Unticking row 9 drops its keyword, BROWSER by the assertions below, from the saved file.
		dialog.UsedChk.dispatchEvent(new ItemEvent(dialog.UsedChk, ItemEvent.ITEM_STATE_CHANGED, dialog.UsedChk, ItemEvent.DESELECTED));
		Gui.press(dialog.OKButton);
		String saved = Files.readString(settings);
		// Three parts mean two identical EPIMAP_MAP world.map lines; the -1 limit keeps the
		// trailing empty part.
		assertEquals(3, saved.split("EPIMAP_MAP          world.map\n", -1).length);
		assertFalse(saved.contains("BROWSER"));
		// A row after the dropped one is still written.
		assertTrue(saved.contains("HELP_FOLDER         data/help/\n"));
	}
}
