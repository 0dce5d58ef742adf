package eu.BriveZa.appManager;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Microservice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.UUID;

import org.everit.json.schema.Schema;
import org.everit.json.schema.ValidationException;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>A factory for creating and validating AppDescription objects.</p>
 */
public class AppDescriptionFactory {
	
	/** The log. */
	private static Logger log = LoggerFactory.getLogger(AppDescriptionFactory.class);
	
	/** The schema. */
	private static Schema schema;
	
	static {
		// The schema is loaded once, at class initialisation, from the classpath through the
		// context class loader. An IOException is only logged, so the class still loads but schema
		// stays null.
		try (InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("application_description.schema.json")){
		    JSONObject rawSchema = new JSONObject(new JSONTokener(inputStream));
		    schema = SchemaLoader.load(rawSchema);
		} catch (IOException e) {
			log.error("reading schema", e);
		}
    }
	
	/**
	 * Create an AppDescription
	 *
	 * @param name App name for the AppDescription.
	 * @return the returned AppDescription
	 */
	public static AppDescription createAppDescription(String name) {
		AppDescription appDescription = new AppDescription();
		// Each call draws a fresh random UUID, so two descriptions with the same name still get
		// distinct ids.
		appDescription.setId(UUID.randomUUID().toString());
		appDescription.setName(name);
		appDescription.setVersion("0.2.2-alpha");
		appDescription.setHighTechnologicalRisk(false);
		// A new description always starts with exactly one microservice named "Default".
		appDescription.getMicroservices().add(createMicroservice("Default"));
		return appDescription;
	}
	
	/**
	 * Create a microservice.
	 * This method creates a basic microservice with required fields filled in.
	 *
	 * @param name Microservice name
	 * @return Microservice object
	 */
	public static Microservice createMicroservice(String name) {
		Microservice microservice = new Microservice();
		microservice.setId(UUID.randomUUID().toString());
		microservice.setName(name);
		// Every microservice created here gets the same fixed endpoint.
		microservice.getEndpoints().add("http://mircroservice1.com/service");
		return microservice;
	}
	
	/**
	 * Load an AppDescription from file.
	 *
	 * @param DECIDE_JSON file containing the AppDescription.
	 * @return the loaded AppDescription, or null on read errors
	 */
	public static AppDescription loadAppDescription(Path DECIDE_JSON) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// Any read or parse failure is logged and turned into a null return, so callers must
			// check for null. No schema validation is done here.
			return mapper.readValue(DECIDE_JSON.toFile(), AppDescription.class);
		} catch (IOException e) {
			log.error("reading app description file", e);
		}
		return null;
	}
	
	/**
	 * Load an AppDescription from json.
	 *
	 * @param json the AppDescription json.
	 * @return The AppDescription load from json.
	 * @throws JsonParseException the json parse exception
	 * @throws JsonMappingException the json mapping exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static AppDescription fromJson(String json) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		// Unlike loadAppDescription, parse and mapping errors propagate to the caller. The result
		// is not validated against the schema.
		return mapper.readValue(json, AppDescription.class);
	}
	
	/**
	 * Validate app description.
	 *
	 * @param appDescription the app description
	 * @throws DECIDEValidationException the DECIDE validation exception
	 */
	public static void validateAppDescription(AppDescription appDescription) 
			throws DECIDEValidationException {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The object is serialised by Jackson and re-parsed into an org.json JSONObject,
			// because that is the type the everit schema validates. What gets checked is the JSON
			// that Jackson emits, not the Java object.
			schema.validate(new JSONObject(mapper.writeValueAsString(appDescription)));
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
	 * Validate app description.
	 *
	 * @param appDescription the AppDescription as a JSON tree
	 * @throws DECIDEValidationException the DECIDE validation exception
	 */
	public static void validateAppDescription(JsonNode appDescription) 
			throws DECIDEValidationException {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// The tree is bound to AppDescription first and then validated through the object
			// overload. Binding errors therefore surface as DECIDEValidationException, just like
			// schema violations.
			AppDescription descr = mapper.treeToValue(appDescription, AppDescription.class);
			validateAppDescription(descr);
		}
		catch (JsonProcessingException e) {
			log.error("json to value", e);
			throw new DECIDEValidationException(e);
		}
	}
}
