/*
 * Builds a description whose two microservices share the tag "group", while "solo" is on the first
 * only. An nfr and a pattern carry tags too. The test then checks each tag and group query of
 * AppDescriptionHelper against that layout.
 */
package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.*;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Microservice;
import eu.BriveZa.appManager.models.Nfr;
import eu.BriveZa.appManager.models.Pattern;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AppDescriptionHelperTest {

	@Test
	void queriesTagsAndGroups() {
		AppDescription description = AppDescriptionFactory.createAppDescription("App");
		Microservice first = description.getMicroservices().get(0);
		Microservice second = AppDescriptionFactory.createMicroservice("Second");
		description.getMicroservices().add(second);
		first.getTags().addAll(List.of("group", "solo"));
		second.getTags().add("group");
		Nfr nfr = new Nfr();
		nfr.getTags().addAll(List.of("group", "nfr"));
		description.getNfrs().add(nfr);
		Pattern pattern = new Pattern();
		pattern.getTags().add("group");
		description.getRecommendedPatterns().add(pattern);

		AppDescriptionHelper helper = AppDescriptionHelper.create(description);
		// Tags from the microservices and the nfr form the set; the pattern's only tag, "group",
		// is already in it, giving three tags.
		assertEquals(Set.of("group", "solo", "nfr"), helper.getTags());
		// Only "group" is on two microservices; "solo" is on one, so it is not a group.
		assertEquals(List.of("group"), helper.getMicroserviceGroups());
		assertTrue(helper.isMicroserviceGroup("group"));
		assertFalse(helper.isMicroserviceGroup("solo"));
		// Lookup by tag still works for a tag that is not a group.
		assertEquals(List.of(first), helper.getGroupMicroservices("solo"));
		assertEquals(List.of(nfr), helper.getGroupNfrs("group"));
		assertEquals(List.of(pattern), helper.getGroupPatterns("group"));
		// The id is upper-cased, so the test expects name lookup to ignore case, and an unknown id
		// to give null.
		assertEquals("Second", helper.getMicroserviceName(second.getId().toUpperCase()));
		assertNull(helper.getMicroserviceName("unknown"));
	}
}
