package org.cyrinix.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Finds, clicks and closes widgets as a user would, for the tests that open windows. */
public class SWTTestSupport {

	/** A program's start. */
	public interface Main {
		void run() throws Exception;
	}

	/** What a test checks in the shells of a running program. */
	public interface Check {
		void check(Shell[] shells) throws Exception;
	}

	/** the controls of type below parent, in the order they were created */
	public static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Composite) found.addAll(find((Composite) c, type));
		}
		return found;
	}

	public static void click(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Closes, once the event loop runs, the dialogs open then, and keeps the texts they showed. */
	public static List<String> closeDialogsLater() {
		List<String> texts = new ArrayList<String>();
		Display display = Display.getDefault();
		display.timerExec(300, () -> {
			for (Shell dialog : display.getShells()) {
				if (dialog.getText().equals("Error")) {
					find(dialog, Label.class).forEach(l -> texts.add(l.getText()));
					dialog.close();
				}
			}
		});
		return texts;
	}

	/** Runs main, checks its shells when its event loop first runs, then closes them so main returns. */
	public static void runMain(Main main, Check check) throws Throwable {
		Display display = Display.getDefault();
		Throwable[] failure = new Throwable[1];
		display.asyncExec(() -> {
			try {
				check.check(display.getShells());
			} catch (Throwable e) {
				failure[0] = e;
			}
			for (Shell shell : display.getShells()) shell.close();
		});
		main.run();
		if (failure[0] != null) throw failure[0];
	}

}
