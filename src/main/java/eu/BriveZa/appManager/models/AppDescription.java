/*
 * A Jackson-bound model of an application description: unknown JSON properties are skipped on
 * read, and the NON_EMPTY rule leaves null strings and empty lists out of the written JSON. Every
 * list field starts as an empty ArrayList, and its getter hands back that same list, so callers
 * such as the factory, the helper and the tests build a description by adding to the lists in
 * place. Setters swap in a new list reference.
 */
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AppDescription} is a model class holding the application description stored in DECIDE.json
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AppDescription {

	private String id;

	private String name;

	private String version;

	/**
	 * A primitive, so a description whose JSON has no such key reads as false.
	 */
	private boolean highTechnologicalRisk;

	/**
	 * Starts empty so that getMicroservices().add works at once on a new instance, as the example
	 * and the tests do.
	 */
	private List<Microservice> microservices = new ArrayList<Microservice>();

	/* Non-functional requirements */
	private List<Nfr> nfrs = new ArrayList<Nfr>();

	/**
	 * Each pattern's tags name the microservice groups it is recommended for.
	 */
	private List<Pattern> recommendedPatterns = new ArrayList<Pattern>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isHighTechnologicalRisk() {
		return highTechnologicalRisk;
	}

	public void setHighTechnologicalRisk(boolean highTechnologicalRisk) {
		this.highTechnologicalRisk = highTechnologicalRisk;
	}

	public List<Microservice> getMicroservices() {
		return microservices;
	}

	public void setMicroservices(List<Microservice> microservices) {
		this.microservices = microservices;
	}

	public List<Nfr> getNfrs() {
		return nfrs;
	}

	public void setNfrs(List<Nfr> nfrs) {
		this.nfrs = nfrs;
	}

	public List<Pattern> getRecommendedPatterns() {
		return recommendedPatterns;
	}

	public void setRecommendedPatterns(List<Pattern> recommendedPatterns) {
		this.recommendedPatterns = recommendedPatterns;
	}

}
