/*
 * Checks that VirtualMachine keeps JSON keys it has no field for, nested objects included, and
 * writes them back when serialized.
 */
package eu.BriveZa.appManager.models;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class VirtualMachineTest {

	@Test
	void keepsUnknownKeys() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		VirtualMachine vm = mapper.readValue("{\"id\":\"vm\",\"cores\":2,\"zone\":{\"name\":\"eu\"}}", VirtualMachine.class);
		// The output is read back as a tree, so each key can be checked whatever field holds it.
		JsonNode written = mapper.readTree(mapper.writeValueAsString(vm));
		assertEquals("vm", written.get("id").asText());
		assertEquals(2, written.get("cores").asInt());
		assertEquals("eu", written.get("zone").get("name").asText());
	}
}
