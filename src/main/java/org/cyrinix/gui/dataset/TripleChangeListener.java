package org.cyrinix.gui.dataset;

/**
 * Receives the statements added to or removed from a ModelDataSet's model.
 */
public interface TripleChangeListener {

	/** one statement was added or removed */
	void triplesChanged(TripleChangeEvent e);

	/** too many statements changed to tell them one by one */
	void massiveTripleAttack(ModelDataSet dataset);

}
