/*
 * Jackson model holding a deployment's date string and its SLA breaches as raw JSON objects;
 * unknown input properties are ignored, and null or empty fields are left out of output.
 */
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class HistoricalDeployment {
	
	private String deployedOn;
	
	/**
	 * Starts empty so the getter returns a list until a null is set; an empty list is omitted when
	 * serialized.
	 */
	private List<ObjectNode> slaBreaches = new ArrayList<ObjectNode>();

	public String getDeployedOn() {
		return deployedOn;
	}

	public void setDeployedOn(String deployedOn) {
		this.deployedOn = deployedOn;
	}

	public List<ObjectNode> getSlaBreaches() {
		return slaBreaches;
	}

	public void setSlaBreaches(List<ObjectNode> slaBreaches) {
		this.slaBreaches = slaBreaches;
	}

}
