/*
 * Tests of AppDescriptionFactory. A created description holds one microservice named "Default" and
 * passes validation. Validation refuses both a model and a JSON tree that breaks the rules.
 * Loading a file that does not exist gives null. The kind of each nfr picks its Java class on read
 * and survives a write and a re-read.
 */
package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Microservice;
import eu.BriveZa.appManager.models.Nfr;
import eu.BriveZa.appManager.models.nfrs.Availability;
import eu.BriveZa.appManager.models.nfrs.Scalability;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppDescriptionFactoryTest {

	@Test
	void createdDescriptionValidates() throws Exception {
		AppDescription description = AppDescriptionFactory.createAppDescription("App");
		AppDescriptionFactory.validateAppDescription(description);
		assertEquals(1, description.getMicroservices().size());
		assertEquals("Default", description.getMicroservices().get(0).getName());
	}

	@Test
	void invalidDescriptionsAreRefused() {
		AppDescription description = AppDescriptionFactory.createAppDescription("App");
		// A bare Microservice has neither id nor name, and the test expects validation to refuse
		// the whole description for it.
		description.getMicroservices().add(new Microservice());
		assertThrows(DECIDEValidationException.class, () -> AppDescriptionFactory.validateAppDescription(description));

		// valueToTree gives a mutable ObjectNode of a valid description, so one required key can
		// be taken out and the tree form of validation tried on it.
		ObjectNode tree = new ObjectMapper().valueToTree(AppDescriptionFactory.createAppDescription("App"));
		tree.remove("name");
		assertThrows(DECIDEValidationException.class, () -> AppDescriptionFactory.validateAppDescription(tree));
	}

	@Test
	void loadMissingFileGivesNull(@TempDir Path dir) {
		// Nothing is written into the temporary folder, so the path names no file, and the test
		// expects null rather than an exception.
		assertNull(AppDescriptionFactory.loadAppDescription(dir.resolve("DECIDE.json")));
	}

	@Test
	void nfrKindSelectsClass() throws Exception {
		// Two kinds are registered in Nfr's JsonSubTypes, but "performance" is not, so it falls
		// back to the defaultImpl, plain Nfr, and keeps its kind because the type property is
		// visible.
		AppDescription description = AppDescriptionFactory.fromJson("{\"id\":\"1\",\"name\":\"App\",\"nfrs\":["
				+ "{\"kind\":\"availability\",\"quantitativeAvailability\":99},"
				+ "{\"kind\":\"scalability\",\"scaleBy\":\"cpu\"},"
				+ "{\"kind\":\"performance\",\"tags\":[\"g\"]}]}");
		Availability availability = (Availability) description.getNfrs().get(0);
		assertEquals(99, availability.getQuantitativeAvailability());
		assertEquals("cpu", ((Scalability) description.getNfrs().get(1)).getScaleBy());
		Nfr other = description.getNfrs().get(2);
		assertEquals(Nfr.class, other.getClass());
		assertEquals("performance", other.getKind());
		AppDescriptionFactory.validateAppDescription(description);

		// With EXISTING_PROPERTY, kind is written as an ordinary field, so the helper's JSON still
		// carries it and reading it back picks Availability again.
		String written = AppDescriptionHelper.create(description).getJson();
		Availability reread = (Availability) AppDescriptionFactory.fromJson(written).getNfrs().get(0);
		assertEquals(99, reread.getQuantitativeAvailability());
	}
}
