/*
 * Drives the main window's buttons and checks what they leave on disk, in the list or in the
 * command log. Gui answers each modal dialog from a background thread. Each test starts from fresh
 * copies of the settings and event file in a temporary folder, so saved edits never reach the data
 * folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	SEISAN seisan;
	Path events;

	@Before
	public void start() throws Exception {
		seisan = Gui.start(dir.getRoot());
		events = dir.getRoot().toPath().resolve("events.nor");
	}

	@After
	public void close() {
		seisan.dispose();
	}

	@Test
	public void editPhasesSavesOnlyWithSaveAndExit() throws Exception {
		seisan.JList1.select(0);
		// The answer is queued before the press, because the press returns only after the dialog
		// it opens has closed.
		Gui.answer(EditDialog.class, d -> {
			d.textArea1.setText(d.textArea1.getText().replace("2.1LTES", "2.4LTES"));
			Gui.press(d.ExitOKbutton);
		});
		Gui.press(seisan.EditButton);
		String saved = Files.readString(events);
		assertTrue(saved.startsWith(" 2024  312  414 22.3 LL 60.512   5.120 12.0  TES  4 0.6 2.4LTES"));
		// The changed header is still followed by the event's next line, so saving kept the
		// event's lines together.
		assertTrue(saved.contains("2.4LTES                1\n 2024-03-12-0414-22S.TEST__012"));
		// The list row is updated as well as the file.
		assertTrue(seisan.JList1.getItem(0).contains("2.4LTES"));

		Gui.answer(EditDialog.class, d -> {
			d.textArea1.setText("changed");
			Gui.press(d.Cancelbutton);
		});
		Gui.press(seisan.EditButton);
		// Cancel must leave the file exactly as the previous save wrote it.
		assertEquals(saved, Files.readString(events));
	}

	@Test
	public void plotAndDownloadRunWithTheCheckedChannels() throws Exception {
		seisan.JList1.select(0);
		long size = Gui.logSize();
		Gui.answer(ChannelDialog.class, d -> {
			// Unticking the second channel leaves the first and third, which follow the wave file
			// in the log.
			ChannelDialog.chn[1].setState(false);
			Gui.press(d.okButton);
		});
		Gui.press(seisan.ChannelButton);
		assertEquals("2024-03-12-0414-22S.TEST__012\tBER.SZ\tODD1.SN", Gui.logSince(size));

		size = Gui.logSize();
		Gui.answer(ChannelDialog.class, d -> {
			ChannelDialog.chn[0].setState(false);
			// The download also passes the chosen format label ahead of the wave file. Both
			// answers are queued before the press because the two dialogs open one after the
			// other.
			Gui.press(d.downloadButt);
		});
		Gui.answer(DownloadDialog.class, d -> Gui.press(d.OKBUTTON));
		Gui.press(seisan.ChannelButton);
		assertEquals("GSE (CM6)\t2024-03-12-0414-22S.TEST__012\tHYA.SZ\tODD1.SN", Gui.logSince(size));
	}

	@Test
	public void showMapWritesTheInputForTheViewAndChosenMap() throws Exception {
		seisan.MapClickChoice.select(0);
		// One zoom in on 12, 64 sets the view that fills the dialog's limit fields.
		Gui.click(seisan.imagepan, seisan.imagepan.LontoX(12), seisan.imagepan.LattoY(64));
		long size = Gui.logSize();
		Gui.answer(EpiMapDialog.class, d -> {
			d.MapChoice.select("europe.map");
			Gui.press(d.OKB);
		});
		Gui.press(seisan.EpimapButton);
		assertEquals("epimap.inp", Gui.logSince(size));
		List<String> input = Files.readAllLines(Paths.get("epimap.inp"));
		// The view after the zoom spans latitudes 60 to 68 and longitudes 4 to 20, that is 64±4
		// and 12±8.
		assertEquals("60.0  68.0", input.get(1));
		assertEquals("4.0  20.0", input.get(2));
		assertEquals("europe.map", input.get(7));
		// The event file passed on is the temporary copy named in the rewritten settings.
		assertEquals(events.toString(), input.get(13));
	}

	@Test
	public void showHelpRunsTheBrowserOnTheChosenPage() throws Exception {
		long size = Gui.logSize();
		Gui.answer(HelpDialog.class, d -> {
			d.FileList.select(1);
			Gui.press(d.Showbutton);
		});
		Gui.press(seisan.HelpButton);
		// The page on row 1 of the sorted help list is the one passed to the browser.
		assertEquals("data/help/map.html", Gui.logSince(size));
	}

	@Test
	public void exitAnsweredNoKeepsTheWindow() {
		Gui.answer(QuestionD.class, d -> Gui.press(d.CancelButton));
		Gui.press(seisan.ExitButton);
		assertTrue(seisan.isShowing());
	}

	@Test
	public void editPhasesWithoutAnEventOnlyTellsSo() {
		List<String> messages = new ArrayList<String>();
		Gui.answer(OKDialog.class, d -> { messages.add(d.messageLabel.getText()); Gui.press(d.okButton); });
		Gui.press(seisan.EditButton);
		// Exactly one message appears, and no edit dialog is opened.
		assertEquals("[Select an event first]", messages.toString());
		for (Window window : seisan.getOwnedWindows())
			assertFalse(window instanceof EditDialog);
	}
}
