/*
 * Starts each example's real main through runMain, whose check runs on the first pass of the
 * example's event loop and then closes the shells so that main returns. The checks find widgets by
 * type in creation order, so indexes such as texts.get(3) or the first Button depend on the order
 * in which each example builds its controls. loadPeopleAndSelectAlice is shared by both tutorial
 * tests.
 */
package org.cyrinix.gui.examples.rdfswt;

import static org.cyrinix.gui.SWTTestSupport.click;
import static org.cyrinix.gui.SWTTestSupport.closeDialogsLater;
import static org.cyrinix.gui.SWTTestSupport.find;
import static org.cyrinix.gui.SWTTestSupport.runMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cyrinix.gui.dataloader.file.FileLoaderFactorySWT;
import org.cyrinix.gui.rdfswt.RDFDataLoader;
import org.cyrinix.gui.rdfswt.RDFImageProperty;
import org.cyrinix.gui.rdfswt.RDFUriLabel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Each example's real main, checked on the sample data. */
public class ExamplesTest {

	static final String ALICE = "http://example.org/people#alice";

	@Test
	public void swtExampleShowsPersonAndLoadsWhatTheFieldsName() throws Throwable {
		runMain(() -> SWTExample.main(new String[0]), shells -> {
			assertEquals(1, shells.length);
			List<Text> texts = find(shells[0], Text.class);
			assertEquals("A person.", texts.get(2).getText());
			assertEquals("Person", texts.get(3).getText());
			Button status = find(shells[0], Button.class).get(2);
			assertTrue(status.getSelection());
			// After the second text is set to the foaf name property and the first button is
			// clicked, the fourth text is expected to change from Person to name.
			texts.get(1).setText("http://xmlns.com/foaf/0.1/name");
			click(find(shells[0], Button.class).get(0));
			assertEquals("name", texts.get(3).getText());
		});
	}

	@Test
	public void swtExampleContainerLoadsAtStartAndShowsAFailedLoad() throws Throwable {
		runMain(() -> SWTExampleContainer.main(new String[0]), shells -> {
			assertEquals(1, shells.length);
			List<Text> texts = find(shells[0], Text.class);
			assertEquals("samples/foaf.rdfs", texts.get(0).getText());
			texts.get(0).setText("samples/missing.rdf");
			// The timer is armed before the click, so an error dialog the click opens is closed
			// once the event loop runs, and its label texts end up in shown.
			List<String> shown = closeDialogsLater();
			click(find(shells[0], Button.class).get(0));
			assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("missing.rdf")));
		});
	}

	@Test
	public void imageExampleShowsTheImageOfTheLoadedPerson() throws Throwable {
		runMain(() -> ImageExample.main(new String[0]), shells -> {
			List<Text> texts = find(shells[0], Text.class);
			texts.get(0).setText("samples/people.rdf");
			texts.get(1).setText(ALICE);
			click(find(shells[0], Button.class).get(0));
			assertEquals(ALICE, find(shells[0], RDFUriLabel.class).get(0).getText());
			assertNotNull(find(shells[0], RDFImageProperty.class).get(0).getImage());
		});
	}

	/** Loads the people with the load button and selects Alice, as the tutorials tell. */
	static void loadPeopleAndSelectAlice(Shell shell) {
		RDFDataLoader loader = find(shell, RDFDataLoader.class).get(0);
		// The file prompt is replaced by a fixed path, so clicking the loader's button loads the
		// sample without a dialog.
		loader.setDataLoaderFactory(new FileLoaderFactorySWT() {
			@Override
			public String askFileName(Shell parent) {
				return "samples/people.rdf";
			}
		});
		click(find(loader, Button.class).get(0));
		org.eclipse.swt.widgets.List persons = find(shell, org.eclipse.swt.widgets.List.class).get(0);
		assertArrayEquals(new String[] { "Alice", "Bob", "Carol" }, persons.getItems());
		// In SWT, select fires no event, so Selection is sent by hand for the viewer to publish
		// Alice as the resource.
		persons.select(0);
		persons.notifyListeners(SWT.Selection, null);
		assertEquals(ALICE, find(shell, RDFUriLabel.class).get(0).getText());
		List<Text> texts = find(shell, Text.class);
		assertEquals("Alice", texts.get(0).getText());
		assertEquals("Alice Smith", texts.get(1).getText());
		// The third text is expected to list Alice's statements as predicate: object lines, with
		// the object shown by its label.
		assertTrue(texts.get(2).getText().contains("http://xmlns.com/foaf/0.1/knows: Bob"));
	}

	@Test
	public void tutorialShowsPeopleDetailsAndFriends() throws Throwable {
		runMain(() -> SWTTutorialBasic.main(new String[0]), shells -> {
			loadPeopleAndSelectAlice(shells[0]);
			org.eclipse.swt.widgets.List friends = find(shells[0], org.eclipse.swt.widgets.List.class).get(1);
			// The second list is expected to follow the selected person, showing Bob and Carol for
			// Alice.
			assertArrayEquals(new String[] { "Bob", "Carol" }, friends.getItems());
		});
	}

	@Test
	public void finishedTutorialShowsPeopleAndDetails() throws Throwable {
		runMain(() -> SWTTutorialBasicFinished.main(new String[0]), shells -> loadPeopleAndSelectAlice(shells[0]));
	}

}
