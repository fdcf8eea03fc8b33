/*
 * Builds each widget in a fresh shell over a ModelDataSet loaded from samples/people.rdf and a
 * ResourceDataSet on it. Each test then clicks or types as a user would, or changes the data sets
 * behind the widget, and checks what is shown or written. The shell is disposed after each test,
 * so no widget outlives its test. Some tests load samples/foaf.rdfs instead, whose foaf terms
 * carry labels such as Person and name.
 */
package org.cyrinix.gui.rdfswt;

import static org.cyrinix.gui.SWTTestSupport.click;
import static org.cyrinix.gui.SWTTestSupport.closeDialogsLater;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.cyrinix.gui.dataloader.file.FileLoaderFactorySWT;
import org.cyrinix.gui.dataset.ModelDataSet;
import org.cyrinix.gui.dataset.ResourceDataSet;
import org.cyrinix.gui.list.ListFindStatements;
import org.cyrinix.gui.list.ListStatementUse;
import org.cyrinix.gui.rdfswt.binder.RDFCheckboxBinderSWT;
import org.cyrinix.gui.rdfswt.contentprovider.RDFViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

/** The widgets built as the tutorials build them, on samples/people.rdf. */
public class WidgetsTest {

	static final String FOAF = "http://xmlns.com/foaf/0.1/";
	static final URI NAME = new URIImpl(FOAF + "name");
	static final URI ALICE = new URIImpl("http://example.org/people#alice");
	static final URI CAROL = new URIImpl("http://example.org/people#carol");

	Shell shell;
	ModelDataSet data = new ModelDataSet();
	ResourceDataSet resource = new ResourceDataSet();

	@Before
	public void open() throws Exception {
		shell = new Shell(Display.getDefault());
		data.setModel(new FileLoaderFactorySWT().load("samples/people.rdf"));
		resource.setModelDataSet(data);
	}

	@After
	public void close() {
		shell.dispose();
	}

	RDFListViewer persons() throws Exception {
		RDFListViewer viewer = new RDFListViewer(shell, SWT.V_SCROLL);
		// With no SortValue, the nodes are compared by their own order, which gives Alice, Bob,
		// Carol.
		viewer.setSorter(new RDFViewerSorter());
		viewer.setListDataSet(new ListFindStatements(null, data, null, RDF.type, new URIImpl(FOAF + "Person"),
				ListStatementUse.SUBJECT, true));
		return viewer;
	}

	@Test
	public void listViewerShowsTheSortedListAndFollowsReloads() throws Exception {
		RDFListViewer viewer = persons();
		assertArrayEquals(new String[] { "Alice", "Bob", "Carol" }, viewer.getList().getItems());
		// Negating the first character's code reverses the order: C is 67, so -67 is the smallest
		// key and Carol comes first.
		viewer.setSorter(new RDFViewerSorter(node -> -node.getLabel().charAt(0)));
		assertArrayEquals(new String[] { "Carol", "Bob", "Alice" }, viewer.getList().getItems());
		// The viewer follows the model change, and on the foaf schema this pattern matches
		// nothing.
		data.setModel(new FileLoaderFactorySWT().load("samples/foaf.rdfs"));
		assertEquals(0, viewer.getList().getItemCount());
	}

	@Test
	public void selectResourceMakesTheSelectedNodeTheResource() throws Exception {
		RDFListViewer viewer = persons();
		SelectResource select = new SelectResource();
		select.setResourceDataset(resource);
		viewer.addSelectionChangedListener(select);
		// select fires no event in SWT, so Selection is sent by hand for SelectResource to run;
		// index 2 is Carol in sorted order.
		viewer.getList().select(2);
		viewer.getList().notifyListeners(SWT.Selection, null);
		assertEquals(CAROL, resource.getResource());
	}

	@Test
	public void labelsShowTheUriAndThePropertyLabel() throws Exception {
		RDFUriLabel uri = new RDFUriLabel(shell, SWT.NONE);
		uri.setResourceDataSet(resource);
		resource.setResource(ALICE);
		assertEquals(ALICE.toString(), uri.getText());
		// The property label falls back to the URI while the people sample gives foaf name no
		// label, and shows name once the foaf schema is loaded.
		RDFPropertyLabel label = new RDFPropertyLabel(shell, SWT.NONE);
		label.setPropertyAsString(NAME.toString());
		label.setModelDataSet(data);
		assertEquals(NAME.toString(), label.getText());
		data.setModel(new FileLoaderFactorySWT().load("samples/foaf.rdfs"));
		assertEquals("name", label.getText());
	}

	@Test
	public void textShowsTheValueAndWritesWhatIsTyped() throws Exception {
		RDFText rdfText = new RDFText(shell, SWT.NONE);
		rdfText.setPropertyAsString(NAME.toString());
		rdfText.setResourceDataSet(resource);
		Text text = (Text) rdfText.getChildren()[0];
		resource.setResource(ALICE);
		assertEquals("Alice Smith", text.getText());
		// setText fires the modify listener, which replaces Alice Smith in the model; the binder's
		// updating flag stops the refresh this causes from rewriting the text.
		text.setText("Alice Jones");
		assertFalse(data.getModel().contains(ALICE, NAME, "Alice Smith"));
		assertEquals("Alice Jones", text.getText());
		assertTrue(data.getModel().contains(ALICE, NAME, "Alice Jones"));
		// An empty text removes every name statement instead of storing an empty literal.
		text.setText("");
		assertFalse(data.getModel().contains(ALICE, NAME, Variable.ANY));
		// A write from outside the binder reaches the text through its triple listener.
		data.getModel().addStatement(ALICE, NAME, "Ally");
		assertEquals("Ally", text.getText());
	}

	@Test
	public void checkboxIsCheckedByTheCheckedValueAndWritesOnClick() throws Exception {
		URI status = new URIImpl("http://www.w3.org/2003/06/sw-vocab-status/ns#term_status");
		data.setModel(new FileLoaderFactorySWT().load("samples/foaf.rdfs"));
		Button box = new Button(shell, SWT.CHECK);
		RDFCheckboxBinderSWT binder = new RDFCheckboxBinderSWT();
		binder.setPropertyAsString(status.toString());
		// Checked stands for the value unstable; unchecked is empty, which setValue turns into
		// removing every status statement.
		binder.setValueCheckedAsString("unstable");
		binder.setValueUncheckedAsString("");
		binder.setResourceDataSet(resource);
		binder.setComponent(box);
		// foaf Person is expected to carry the status unstable in the schema, so the box comes up
		// checked.
		resource.setResource(new URIImpl(FOAF + "Person"));
		assertTrue(box.getSelection());
		// click only sends the Selection event, so the selection is set first to act out a user
		// unchecking the box.
		box.setSelection(false);
		click(box);
		assertFalse(data.getModel().contains(resource.getResource(), status, Variable.ANY));
		box.setSelection(true);
		click(box);
		assertTrue(data.getModel().contains(resource.getResource(), status, "unstable"));
		// NAME does not carry the status unstable, so the resource change clears the box.
		resource.setResource(NAME);
		assertFalse(box.getSelection());
	}

	@Test
	public void rendererShowsEveryStatementOfTheResource() throws Exception {
		RDFResourceRenderer renderer = new RDFResourceRenderer(shell, SWT.NONE);
		renderer.setResourceDataSet(resource);
		// The renderer's only child is its Text; Carol's three statements give three lines.
		Text text = (Text) renderer.getChildren()[0];
		resource.setResource(CAROL);
		assertEquals(3, text.getText().split("\n").length);
		assertTrue(text.getText().contains(NAME + ": Carol White\n"));
		// Adding a statement to the model rebuilds the text through the binder's triple listener.
		data.getModel().addStatement(CAROL, new URIImpl(FOAF + "knows"), ALICE);
		assertTrue(text.getText().contains(FOAF + "knows: Alice\n"));
	}

	@Test
	public void imagesShowWhatTheUriPointsTo() throws Exception {
		RDFImageProperty property = new RDFImageProperty(shell, SWT.NONE);
		property.setPropertyAsString(FOAF + "img");
		property.setResourceDataSet(resource);
		resource.setResource(ALICE);
		// Alice's foaf img points at an image 48 pixels wide; Carol has none, so no image is set.
		assertEquals(48, property.getImage().getBounds().width);
		resource.setResource(CAROL);
		assertNull(property.getImage());
		RDFImageResource image = new RDFImageResource(shell, SWT.NONE);
		image.setResourceDataSet(resource);
		// RDFImageResource loads the resource's URI itself: the PNG file yields an image, and the
		// RDF file yields none.
		resource.setResource(new URIImpl(new File("samples/blank.png").toURI().toString()));
		assertNotNull(image.getImage());
		resource.setResource(new URIImpl(new File("samples/people.rdf").toURI().toString()));
		assertNull(image.getImage());
	}

	@Test
	public void dataLoaderLoadsTheChosenFileAndShowsAFailure() throws Exception {
		String[] chosen = { "samples/foaf.rdfs" };
		RDFDataLoader loader = new RDFDataLoader(shell, SWT.NONE);
		// The file prompt returns chosen[0], so the test can switch files between clicks.
		loader.setDataLoaderFactory(new FileLoaderFactorySWT() {
			@Override
			public String askFileName(Shell parent) {
				return chosen[0];
			}
		});
		loader.setModelDataSet(data);
		Button load = (Button) loader.getChildren()[0];
		click(load);
		assertEquals("Person", data.toGnoRDFNode(new URIImpl(FOAF + "Person")).getLabel());
		chosen[0] = "samples/missing.rdf";
		// The dialog closer is armed before the failing click, so the error dialog gets closed and
		// its text captured.
		List<String> shown = closeDialogsLater();
		click(load);
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("missing.rdf")));
	}

}
