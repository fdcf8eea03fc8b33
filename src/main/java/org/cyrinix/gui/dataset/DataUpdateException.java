package org.cyrinix.gui.dataset;

/**
 * Thrown when a change cannot be written to the data.
 */
public class DataUpdateException extends Exception {

	private static final long serialVersionUID = -2950861343164718735L;

	public DataUpdateException(String message) {
		super(message);
	}

	public DataUpdateException(Throwable cause) {
		super(cause);
	}

}
