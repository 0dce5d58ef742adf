package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

/********************************************************************
 * Holds the {@link Sla} for the entire application and the
 * Cloud Service-level {@link Sla}s.
 ********************************************************************/
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Mcsla {

	/* Main SLA */
	private Sla sla;
	
	/* CS-level SLA's */
	private Map<String, Sla> csSlas =  new HashMap<String, Sla>();

	public Sla getSla() {
		return sla;
	}

	public void setSla(Sla sla) {
		this.sla = sla;
	}

	/**
	 * NON_NULL rather than NON_EMPTY: an empty map is still written as {}, while a null main Sla
	 * is left out. The getter returns the live map.
	 */
	public Map<String, Sla> getCsSlas() {
		return csSlas;
	}

	public void setCsSlas(Map<String, Sla> csSlas) {
		this.csSlas = csSlas;
	}
	
}
