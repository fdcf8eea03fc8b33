package org.cyrinix.gui.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Dialogs of the SWT components.
 */
public class GnoDialog {

	/** Shows the exception in an error dialog, and returns once the user has closed it. */
	public static void showException(Exception e) {
		MessageDialog.openError(Display.getDefault().getActiveShell(), "Error", String.valueOf(e));
	}

}
