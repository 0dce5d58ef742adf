package eu.BriveZa.appManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Microservice;
import eu.BriveZa.appManager.models.Nfr;
import eu.BriveZa.appManager.models.Pattern;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * <p>
 * This class provides some methods useful to obtain info from an AppDescription.
 * It does not interact with the persistence layer, but with the
 * AppDescription object in memory.
 * </p>
 */
public class AppDescriptionHelper {
	
	/** The app description. */
	private AppDescription appDescription;
	
	/**
	 * A Safe-Factory that create an helper
	 *
	 * @param appDescription the app description
	 * @return the app description helper
	 */
	public static AppDescriptionHelper create(AppDescription appDescription) {
		// No null check is made. The helper keeps a reference rather than a copy, so later changes
		// to the description show up in every query.
		return new AppDescriptionHelper(appDescription);
	}
	
	/**
	 * Instantiates a new app description helper. Private to force the use of the Safe-Factory.
	 *
	 * @param appDescription the app description
	 */
	private AppDescriptionHelper(AppDescription appDescription) {
		this.appDescription = appDescription;
	}
	
	/**
	 * Gets the tags.
	 *
	 * @return the tags
	 */
	public Set<String> getTags() {
		Set<String> tags;
		// Only this method tolerates null microservice or nfr lists. The other methods assume both
		// lists are present.
		if (appDescription.getMicroservices() != null)
			tags = appDescription.getMicroservices().stream()
				.flatMap(m -> m.getTags().stream())
				.collect(Collectors.toSet());
		else
			tags = new HashSet<>();
		if (appDescription.getNfrs() != null)
			{
			Set<String> ntags = appDescription.getNfrs().stream()
					.flatMap(m -> m.getTags().stream())
					.collect(Collectors.toSet());
			// Tags from microservices and nfrs are merged into one set, so a tag used by both
			// appears once.
			tags.addAll(ntags);
			}
		return tags;
	}
	
	/**
	 * Gets the microservice groups.
	 *
	 * @return the microservice groups
	 */
	public List<String> getMicroserviceGroups() {
		// Each tag is counted across all microservices, and a tag seen at least twice counts as a
		// group. For example, tags [a,b], [a] and [c] give a=2, b=1, c=1, so the result is ["a"].
		// The order of the result is not defined.
		Map<String, Long> tags = 
		appDescription.getMicroservices().stream()
				.flatMap(m -> m.getTags().stream())
				.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
		return tags.keySet().stream()
			.filter(t -> tags.get(t) >= 2)
			.collect(Collectors.toList());
	}
	
	/**
	 * Checks if a given tag is an Microservice Group.
	 *
	 * @param tag the tag
	 * @return true, if a given tag is an Microservice Group.
	 */
	public boolean isMicroserviceGroup(String tag) {
		// A tag is a group only when at least two microservices carry it. A tag held by a single
		// microservice is not a group.
		return appDescription.getMicroservices().stream()
				.filter(m -> m.getTags().contains(tag))
				.count() >= 2;
	}
	
	/**
	 * Gets the microservices whose tag includes the given tag.
	 *
	 * @param tag the tag
	 * @return the microservices
	 */
	public List<Microservice> getGroupMicroservices(String tag) {
		// This also returns matches for a tag held by just one microservice, so it works for tags
		// that are not groups.
		return appDescription.getMicroservices().stream()
				.filter(m -> m.getTags().contains(tag))
				.collect(Collectors.toList());
	}
	
	/**
	 * Return non-functional requirements for a microservice group
	 *
	 * @param tag the tag
	 * @return the group nfrs
	 */
	public List<Nfr> getGroupNfrs(String tag) {
		return appDescription.getNfrs().stream()
				.filter(n -> n.getTags().contains(tag))
				.collect(Collectors.toList());
	}

	/**
	 * Return recommended patterns for a microservice group.
	 *
	 * @param tag the tag
	 * @return the group patterns
	 */
	public List<Pattern> getGroupPatterns(String tag) {
		return appDescription.getRecommendedPatterns().stream()
				.filter(p -> p.getTags().contains(tag))
				.collect(Collectors.toList());
	}
	
	/**
	 * Return the app description as JSON string.
	 *
	 * @return the JSON
	 * @throws JsonProcessingException the json processing exception
	 */
	public String getJson() throws JsonProcessingException {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(appDescription);
	}
	
	/**
	 * Return the microservice name for the given microservice id.
	 *
	 * @param microserviceId the microservice id
	 * @return the microservice name, or null if not found
	 */
	public String getMicroserviceName(String microserviceId) {
		// Ids are compared ignoring case, and the first match in list order wins.
		Microservice microservice = appDescription.getMicroservices().stream()
				.filter(m -> m.getId().equalsIgnoreCase(microserviceId))
				.findFirst()
				.orElse(null);
		return microservice != null ? microservice.getName() : null;
	}
}
