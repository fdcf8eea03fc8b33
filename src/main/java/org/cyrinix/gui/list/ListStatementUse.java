package org.cyrinix.gui.list;

/**
 * the field to be displayed when scanning an RDFListFindStatements
 * 
 * SUBJECT, PREDICATE, OBJECT
 */
public enum ListStatementUse {
	/**
	 * OBJECT is the default in ListFindStatements and its fallback in doReload.
	 */
	SUBJECT, PREDICATE, OBJECT
}
