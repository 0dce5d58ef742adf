package eu.BriveZa.appManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.HistoryEntry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.everit.json.schema.Schema;
import org.everit.json.schema.ValidationException;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A factory for HistoryEntry objects.
 */
public class HistoryFactory {
	
	/** The log. */
	private static Logger log = LoggerFactory.getLogger(AppDescriptionFactory.class);
	
	/** The schema. */
	private static Schema schema;
	
	static {
		// As in AppDescriptionFactory, this is loaded once at class initialisation. On an
		// IOException it is only logged and schema stays null.
		try (InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("optimus_history.schema.json")){
		    JSONObject rawSchema = new JSONObject(new JSONTokener(inputStream));
		    schema = SchemaLoader.load(rawSchema);
		} catch (IOException e) {
			log.error("reading schema", e);
		}
    }
	
	/**
	 * Load a History (OPTIMUS) from file.
	 *
	 * @param DECIDE_JSON_History file containing the History.
	 * @return the list of HistoryEntry loaded from the file, or null on read errors.
	 */
	public static List<HistoryEntry> loadHistory(Path DECIDE_JSON_History) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The file's top level must be a JSON array. Read errors give null. The returned list
			// is fixed-size, so add and remove throw UnsupportedOperationException.
			return Arrays.asList(mapper.readValue(DECIDE_JSON_History.toFile(), HistoryEntry[].class));
		} catch (IOException e) {
			log.error("reading history file", e);
		}
		return null;
	}
	
	/**
	 * Validate history.
	 *
	 * @param history the history
	 * @throws DECIDEValidationException the DECIDE validation exception
	 */
	public static void validateHistory(List<HistoryEntry> history) 
			throws DECIDEValidationException {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The list is wrapped in a JSONArray because the history schema is validated against
			// an array.
			schema.validate(new JSONArray(mapper.writeValueAsString(history)));
		}
		catch (JsonProcessingException e) {
			log.error("json to string", e);
			throw new DECIDEValidationException(e);
		}
		catch (ValidationException e) {
			log.error("validating json", e);
			throw new DECIDEValidationException(e);
		}
	}
	
	/**
	 * Validate history.
	 *
	 * @param history the history
	 * @throws DECIDEValidationException the DECIDE validation exception
	 */
	public static void validateHistory(JsonNode history) 
			throws DECIDEValidationException {
		try {
			// The tree is validated directly, without binding to HistoryEntry as the
			// AppDescription overload does. A node that is not an array makes the JSONArray
			// constructor throw before validation runs.
			schema.validate(new JSONArray(history.toString()));
		}
		catch (ValidationException e) {
			log.error("validating json", e);
			throw new DECIDEValidationException(e);
		}
	}
}
