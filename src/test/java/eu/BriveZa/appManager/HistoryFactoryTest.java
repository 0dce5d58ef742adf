/*
 * Tests that HistoryFactory reads a JSON array file into HistoryEntry objects, nested schema
 * included, and that validation refuses an entry with no date.
 */
package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.*;

import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.HistoryEntry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistoryFactoryTest {

	@Test
	void loadsArrayFile(@TempDir Path dir) throws Exception {
		// The file is a top-level array of one entry; its schema index 2 must come back as a
		// number.
		Path file = Files.writeString(dir.resolve("history.json"),
				"[{\"date\":\"2026-01-01\",\"schema\":{\"csId\":\"cs\",\"index\":2}}]");
		List<HistoryEntry> history = HistoryFactory.loadHistory(file);
		assertEquals("2026-01-01", history.get(0).getDate());
		assertEquals(2, history.get(0).getSchema().getIndex());
	}

	@Test
	void entryWithoutDateIsRefused() {
		assertThrows(DECIDEValidationException.class, () -> HistoryFactory.validateHistory(List.of(new HistoryEntry())));
	}
}
