/*
 * Checks ListFindStatements, ListResourceProperty, ListSparql and SimpleList on a ModelDataSet
 * loaded anew from samples/people.rdf before each test. The sample has Alice, Bob and Carol as
 * foaf persons, Alice knowing Bob and Carol, and Bob knowing Alice. Dave is no person there, and
 * Alice does not know him, so adding him shows up as a write. labels sorts the labels, so most
 * assertions do not depend on the order of the model.
 */
package org.cyrinix.gui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cyrinix.gui.GnoRDFNode;
import org.cyrinix.gui.dataloader.file.FileLoaderFactorySWT;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.junit.Before;
import org.junit.Test;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

/** The lists on samples/people.rdf, joined to a ModelDataSet as the examples join them. */
public class ListsTest {

	static final String FOAF = "http://xmlns.com/foaf/0.1/";
	static final URI PERSON = new URIImpl(FOAF + "Person");
	static final URI KNOWS = new URIImpl(FOAF + "knows");
	static final URI ALICE = new URIImpl("http://example.org/people#alice");
	static final URI BOB = new URIImpl("http://example.org/people#bob");
	static final URI DAVE = new URIImpl("http://example.org/people#dave");

	/**
	 * listOpenedBeforeTheModelFillsWhenItIsSet reassigns this field before calling persons(),
	 * because the helpers read it.
	 */
	ModelDataSet data = new ModelDataSet();

	@Before
	public void load() throws Exception {
		data.setModel(people());
	}

	static Model people() throws Exception {
		return new FileLoaderFactorySWT().load("samples/people.rdf");
	}

	static List<String> labels(List<GnoRDFNode> list) {
		return list.stream().map(GnoRDFNode::getLabel).sorted().collect(Collectors.toList());
	}

	ListFindStatements persons() throws Exception {
		// The null subject is the wildcard; with SUBJECT, each element is the subject of a
		// matching type statement.
		return new ListFindStatements(null, data, null, RDF.type, PERSON, ListStatementUse.SUBJECT, true);
	}

	ListFindStatements knownByAlice() throws Exception {
		// Only the object is open here, which storeModifications needs: an added or removed node
		// becomes the object of an ALICE knows statement.
		ListFindStatements list = new ListFindStatements(null, data, ALICE, KNOWS, null, ListStatementUse.OBJECT, true);
		list.setStoreModifications(true);
		return list;
	}

	ListSparql sparql(String select) throws Exception {
		ListSparql list = new ListSparql();
		list.setModelDataSet(data);
		list.setQuerySelect("PREFIX foaf: <" + FOAF + "> " + select);
		list.setOpen(true);
		return list;
	}

	boolean has(URI s, URI p, URI o) {
		return data.getModel().contains(s, p, o);
	}

	@Test
	public void findStatementsListsThePatternAndReloadsWhenItChanges() throws Exception {
		ListFindStatements list = persons();
		assertEquals(Arrays.asList("Alice", "Bob", "Carol"), labels(list));
		// Once listening is on, a statement added straight to the model reaches the list without a
		// reload, taking it from 3 to 4.
		list.setListenToDataSet(true);
		data.getModel().addStatement(DAVE, RDF.type, PERSON);
		assertEquals(4, list.size());
		// Setting the subject narrows the pattern to Bob's type statement, so one element remains;
		// switching to OBJECT then lists the Person class instead.
		list.setSubject(BOB);
		assertEquals(Arrays.asList("Bob"), labels(list));
		list.setUseThis(ListStatementUse.OBJECT);
		assertEquals(Arrays.asList(PERSON.toString()), labels(list));
		// A closed list stays empty even after the pattern is widened again to match all persons.
		list.setOpen(false);
		list.setSubject(null);
		assertEquals(0, list.size());
	}

	@Test
	public void findStatementsStoresAddsReplacesAndRemoves() throws Exception {
		ListFindStatements list = knownByAlice();
		list.add(data.toGnoRDFNode(DAVE));
		assertTrue(has(ALICE, KNOWS, DAVE));
		// set at the last index swaps the stored statement: ALICE knows DAVE goes, and ALICE knows
		// ALICE takes its place.
		list.set(list.size() - 1, data.toGnoRDFNode(ALICE));
		assertFalse(has(ALICE, KNOWS, DAVE));
		assertTrue(has(ALICE, KNOWS, ALICE));
		list.remove(list.size() - 1);
		assertFalse(has(ALICE, KNOWS, ALICE));
		assertEquals(Arrays.asList("Bob", "Carol"), labels(list));
	}

	@Test
	public void storeModificationsNeedsTheOtherPartsOfThePattern() throws Exception {
		ListFindStatements list = new ListFindStatements(null, data, null, KNOWS, null, ListStatementUse.OBJECT);
		// Without a subject the pattern has two open parts, so storing is refused; a
		// ListResourceProperty with no data set refuses too, and SimpleList throws
		// UnsupportedOperationException.
		assertThrows(Exception.class, () -> list.setStoreModifications(true));
		ListResourceProperty property = new ListResourceProperty();
		assertThrows(Exception.class, () -> property.setStoreModifications(true));
		assertThrows(UnsupportedOperationException.class, () -> new SimpleList().setStoreModifications(true));
	}

	@Test
	public void findStatementsClearRemovesEveryStatement() throws Exception {
		ListFindStatements list = knownByAlice();
		list.clear();
		assertEquals(0, list.size());
		// clear removes only statements matching the pattern, so Bob's knows statement about Alice
		// stays.
		assertFalse(data.getModel().contains(ALICE, KNOWS, Variable.ANY));
		assertTrue(has(BOB, KNOWS, ALICE));
	}

	@Test
	public void resourcePropertyFollowsResourceModelAndOtherWrites() throws Exception {
		ResourceDataSet resource = new ResourceDataSet();
		resource.setModelDataSet(data);
		ListResourceProperty list = new ListResourceProperty(null, resource, KNOWS);
		resource.setResource(ALICE);
		// The labels are not sorted here, so this also checks that Bob comes before Carol.
		assertEquals(Arrays.asList("Bob", "Carol"), list.stream().map(GnoRDFNode::getLabel).collect(Collectors.toList()));
		data.getModel().addStatement(ALICE, KNOWS, DAVE);
		assertEquals(3, list.size());
		resource.setResource(BOB);
		assertEquals(Arrays.asList("Alice"), labels(list));
		// Replacing the model with an empty one empties the list; after dispose the list has no
		// model.
		data.setModel(RDF2Go.getModelFactory().createModel().open());
		assertEquals(0, list.size());
		list.dispose();
		assertNull(list.getModel());
	}

	@Test
	public void resourcePropertySkipsItsOwnWrites() throws Exception {
		ResourceDataSet resource = new ResourceDataSet();
		resource.setModelDataSet(data);
		resource.setResource(ALICE);
		// The list's own add writes the statement, and the triple event this causes must not add
		// Dave a second time, so the size is 3, not 4.
		ListResourceProperty list = new ListResourceProperty(null, resource, KNOWS);
		list.setStoreModifications(true);
		list.add(data.toGnoRDFNode(DAVE));
		assertEquals(3, list.size());
		assertTrue(has(ALICE, KNOWS, DAVE));
	}

	@Test
	public void sparqlListsNodesLabelledByTheLabelColumn() throws Exception {
		// With a label column, labels come from foaf:name; without one, as in the second query,
		// the node's own label is used.
		assertEquals(Arrays.asList("Alice Smith", "Bob Jones", "Carol White"),
				labels(sparql("SELECT ?node ?label WHERE { ?node foaf:name ?label }")));
		assertEquals(Arrays.asList("Alice", "Bob", "Carol"), labels(sparql("SELECT ?node WHERE { ?node a foaf:Person }")));
	}

	@Test
	public void sparqlStoresEditsThroughItsQueries() throws Exception {
		ListSparql list = sparql("SELECT ?node WHERE { ?node a foaf:Person }");
		// Both queries bind ?node to the edited node and have an empty WHERE, so add inserts and
		// remove deletes that node's Person type statement.
		list.setQueryAdd("CONSTRUCT { ?node a <" + PERSON + "> } WHERE {}");
		list.setQueryRemove("CONSTRUCT { ?node a <" + PERSON + "> } WHERE {}");
		list.setStoreModifications(true);
		list.add(data.toGnoRDFNode(DAVE));
		assertTrue(has(DAVE, RDF.type, PERSON));
		// set runs the remove query for Dave and the add query for KNOWS, which shows that any URI
		// can be stored as a person.
		list.set(list.size() - 1, data.toGnoRDFNode(KNOWS));
		assertFalse(has(DAVE, RDF.type, PERSON));
		assertTrue(has(KNOWS, RDF.type, PERSON));
		list.remove(list.size() - 1);
		assertFalse(has(KNOWS, RDF.type, PERSON));
	}

	@Test
	public void failingQueryLeavesListAndModelAsTheyWere() throws Exception {
		ListSparql list = sparql("SELECT ?node WHERE { ?node a foaf:Person }");
		list.setQueryAdd("CONSTRUCT { ?node a <" + PERSON + "> } WHERE {}");
		// The remove query is malformed, so the first remove fails.
		list.setQueryRemove("CONSTRUCT { ?node a } WHERE {}");
		list.setStoreModifications(true);
		long size = data.getModel().size();
		// The failure comes out as a RuntimeException wrapping the query's exception, while the
		// list keeps 3 nodes and the model its size.
		RuntimeException e = assertThrows(RuntimeException.class, () -> list.remove(0));
		assertTrue(e.getCause() instanceof Exception);
		assertEquals(3, list.size());
		assertEquals(size, data.getModel().size());
	}

	@Test
	public void simpleListCopiesAndKeepsEditsToItself() throws Exception {
		ListFindStatements list = knownByAlice();
		// SimpleList copies the nodes, so clearing the copy leaves the stored list and its
		// statements alone.
		SimpleList copy = new SimpleList(null, list);
		assertEquals(labels(list), labels(copy));
		copy.clear();
		assertEquals(2, list.size());
		assertTrue(has(ALICE, KNOWS, BOB));
	}

	@Test
	public void listOpenedBeforeTheModelFillsWhenItIsSet() throws Exception {
		data = new ModelDataSet();
		ListFindStatements list = persons();
		// persons() built on an empty ModelDataSet holds 0 nodes and fills to 3 when setModel
		// later gives it the sample.
		assertEquals(0, list.size());
		data.setModel(people());
		assertEquals(3, list.size());
	}

	@Test
	public void modificationListenersHearEditsAndReloads() throws Exception {
		List<String> heard = new ArrayList<String>();
		// A dynamic proxy records each listener call as its name and its last argument; equals is
		// answered by identity, so removeModificationListener can find this listener.
		ListModificationListener listener = (ListModificationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ListModificationListener.class },
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
						: heard.add(method.getName() + " internal=" + args[args.length - 1]));
		ListFindStatements list = new ListFindStatements(null, data, null, RDF.type, PERSON, ListStatementUse.SUBJECT);
		list.addModificationListener(listener);
		list.setOpen(true);
		list.remove(0);
		list.removeModificationListener(listener);
		list.reload();
		// setOpen(true) is heard as an internal onRefresh and remove(0) as a non-internal
		// onRemoved; the reload after removal is not heard.
		assertEquals(Arrays.asList("onRefresh internal=true", "onRemoved internal=false"), heard);
	}

	@Test
	public void filterLeavesOutWhatItDoesNotAccept() throws Exception {
		ListFindStatements list = persons();
		// The filter hides Bob from the loaded list, yet add still puts him in, taking the list
		// from 2 to 3.
		list.setFilter(node -> !node.getLabel().equals("Bob"));
		assertEquals(Arrays.asList("Alice", "Carol"), labels(list));
		list.add(data.toGnoRDFNode(BOB));
		assertEquals(3, list.size());
	}

}
