package org.cyrinix.gui.dataset;

import java.util.EventObject;

import org.ontoware.rdf2go.model.Statement;

/**
 * Tells that a statement was added to or removed from the model of a ModelDataSet.
 */
public class TripleChangeEvent extends EventObject {

	private static final long serialVersionUID = -4638357722950297187L;

	private final Statement statement;

	public TripleChangeEvent(ModelDataSet source, Statement statement) {
		super(source);
		this.statement = statement;
	}

	/** the statement that was added or removed */
	public Statement getStatement() {
		return statement;
	}

}
