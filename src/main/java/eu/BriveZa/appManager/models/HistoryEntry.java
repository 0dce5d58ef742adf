package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * {@link HistoryEntry} is a model class holding info about a history event of
 * the deployment
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class HistoryEntry {

	/* Marks the deployemnt date */
	private String date;

	/* Contains the schema of deployment */
	private SchemaElement schema = new SchemaElement();

	/* Stores the SLA breaches */
	private List<ObjectNode> slaBreaches = new ArrayList<ObjectNode>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Defaults to an empty SchemaElement, so this is null only if set to null. NON_EMPTY does not
	 * treat a bean as empty, so the default is still written as {}.
	 */
	public SchemaElement getSchema() {
		return schema;
	}

	public void setSchema(SchemaElement schema) {
		this.schema = schema;
	}

	/**
	 * Live list. An empty one is left out on write.
	 */
	public List<ObjectNode> getSlaBreaches() {
		return slaBreaches;
	}

	public void setSlaBreaches(List<ObjectNode> slaBreaches) {
		this.slaBreaches = slaBreaches;
	}

}
