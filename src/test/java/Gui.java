import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/** Starts the program as a user does and answers its modal dialogs from another thread. */
class Gui {
	static final Path LOG = Paths.get("stubs/calls.log");
	static Set<Window> answered = Collections.synchronizedSet(new HashSet<Window>());

	// main() on a copy of the settings whose event file is a copy too, both in dir.
	static SEISAN start(File dir) throws Exception {
		Path events = dir.toPath().resolve("events.nor");
		Files.copy(Paths.get("data/events.nor"), events);
		Path settings = dir.toPath().resolve("settings.par");
		Files.writeString(settings, Files.readString(Paths.get("data/settings.par")).replace("data/events.nor", events.toString()));
		SEISAN.main(new String[] { settings.toString() });
		for (Frame frame : Frame.getFrames())
			if (frame instanceof SEISAN && frame.isShowing())
				return (SEISAN) frame;
		throw new IllegalStateException("no main window");
	}

	static void press(Button button) {
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	static void click(ImageCanvas canvas, int x, int y) {
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	// Waits for a showing window of the type that no other call answers, then runs the action on
	// the event thread.
	static <T extends Window> void answer(Class<T> type, Consumer<T> action) {
		new Thread(() -> {
			try {
				for (int n = 0; n < 100; n++) {
					for (Window window : Window.getWindows())
						if (type.isInstance(window) && window.isShowing() && answered.add(window)) {
							Thread.sleep(200);
							EventQueue.invokeAndWait(() -> action.accept(type.cast(window)));
							return;
						}
					Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	static long logSize() throws Exception {
		return Files.exists(LOG) ? Files.size(LOG) : 0;
	}

	// The stand-in's log written after the given size, once it holds a line.
	static String logSince(long size) throws Exception {
		for (int n = 0; n < 50 && logSize() == size; n++)
			Thread.sleep(100);
		Thread.sleep(100);
		return Files.readString(LOG).substring((int) size).trim();
	}
}
