package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import eu.BriveZa.appManager.models.nfrs.Availability;
import eu.BriveZa.appManager.models.nfrs.Scalability;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Nfr} is a model class holding a non-functional requirement of the application.
 * The kind property picks the subclass on read; any other kind loads as a plain Nfr.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "kind",
		visible = true, defaultImpl = Nfr.class)
@JsonSubTypes({
	@JsonSubTypes.Type(value = Availability.class, name = "availability"),
	@JsonSubTypes.Type(value = Scalability.class, name = "scalability") })
public class Nfr {

	/* Kind of requirement, e.g. availability */
	private String kind;

	/* Tags of the microservice groups the requirement applies to */
	private List<String> tags = new ArrayList<String>();

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
