/*
 * Checks how the map canvas reacts to clicks for each MapClickChoice index, and how
 * StringFormat.Validate judges values, using the real main window on copied data. Messages from
 * OKDialog are collected by answer threads that are queued before the calls that raise them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapWindowTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	SEISAN seisan;
	ImageCanvas map;

	@Before
	public void start() throws Exception {
		seisan = Gui.start(dir.getRoot());
		map = seisan.imagepan;
	}

	@After
	public void close() {
		seisan.dispose();
	}

	@Test
	public void zoomInCentresOnTheClickAndZoomOutShowsTheWholeMap() {
		seisan.MapClickChoice.select(0);
		// Index 0 zooms in. The view centres on the click with half sizes of 8 degrees of
		// longitude and 4 of latitude; update then fills selectedimg[0] and clears reset.
		Gui.click(map, map.LontoX(12), map.LattoY(64));
		assertEquals(12, map.centerlon, 0.1);
		assertEquals(64, map.centerlat, 0.1);
		assertEquals(8, map.halflon, 1e-9);
		assertEquals(4, map.halflat, 1e-9);
		assertFalse(seisan.reset);
		assertNotNull(seisan.selectedimg[0]);

		seisan.MapClickChoice.select(1);
		// Zoom out doubles halflon to 16, and the asserted centre is 16, 64 rather than the
		// clicked point.
		Gui.click(map, map.LontoX(10), map.LattoY(62));
		assertEquals(16, map.centerlon, 1e-9);
		assertEquals(64, map.centerlat, 1e-9);
		assertEquals(16, map.halflon, 1e-9);
	}

	// An event without a longitude is passed over.
	@Test
	public void clickingAMarkerSelectsItsEvent() {
		// With its longitude columns blanked, row 0 cannot take the click near 6.3, 62.4, so row 1
		// is selected.
		seisan.JList1.replaceItem(seisan.JList1.getItem(0).replace("   5.120", "        "), 0);
		seisan.MapClickChoice.select(2);
		Gui.click(map, map.LontoX(6.3), map.LattoY(62.4));
		assertEquals(1, seisan.JList1.getSelectedIndex());
	}

	@Test
	public void polygonEndsNearItsFirstPoint() {
		List<String> messages = new ArrayList<String>();
		Gui.answer(OKDialog.class, d -> { messages.add(d.messageLabel.getText()); Gui.press(d.okButton); });
		seisan.MapClickChoice.select(3);
		Gui.click(map, 100, 100);
		Gui.click(map, 300, 100);
		Gui.click(map, 200, 250);
		// The fourth click lands within a few pixels of the first point, which ends the polygon at
		// three corners with one message.
		Gui.click(map, 102, 98);
		assertEquals("[Polygon ended]", messages.toString());
		assertEquals(3, seisan.SetPAR.NPOLY);
		// Corners are stored in map degrees converted from the clicked pixels.
		assertEquals(map.XtoLatLon(300), seisan.SetPAR.POLYGONX[1], 1e-9);
		assertEquals(map.YtoLatLon(250), seisan.SetPAR.POLYGONY[2], 1e-9);
	}

	@Test
	public void validateRefusesEachBadValueWithAMessage() {
		StringFormat format = new StringFormat();
		List<String> messages = new ArrayList<String>();
		for (int n = 0; n < 5; n++)
			Gui.answer(OKDialog.class, d -> { messages.add(d.messageLabel.getText()); Gui.press(d.okButton); });
		assertTrue(format.Validate("Name", "any text 1", 10, 'C', false, '0', ""));
		// Range bounds are inclusive, so -90 passes while 90.01 fails further down.
		assertTrue(format.Validate("Limit", "-90", 10, 'F', false, 'R', "-90,90"));
		assertFalse(format.Validate("Count", "1.5", 10, 'I', false, '0', ""));
		// "6O" ends in the letter O, so it is refused as a number.
		assertFalse(format.Validate("Limit", "6O", 10, 'F', false, '0', ""));
		assertFalse(format.Validate("Name", "eleven char", 10, 'C', false, '0', ""));
		// A lone blank trims to empty and is refused because blank is false.
		assertFalse(format.Validate("Name", " ", 10, 'C', false, '0', ""));
		assertFalse(format.Validate("Limit", "90.01", 10, 'F', false, 'R', "-90,90"));
		assertEquals("[Count: the value is not an integer, Limit: the value is not a number, "
				+ "Name: the value is longer than 10 characters, Name: a value is needed, "
				+ "Limit: the value must lie between -90,90]", messages.toString());
	}
}
