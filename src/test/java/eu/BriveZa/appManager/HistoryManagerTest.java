/*
 * Opens a HistoryManager through an AppManager with a token on a fresh bare remote, cloned into
 * folder a. The tests check that a missing history is created empty, the staging, commit and push
 * done by each write call, strict refusal of an undated entry, and reading a history from a given
 * path.
 */
package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.*;

import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.HistoryEntry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * HistoryManager from an AppManager on a bare repository in a temporary folder.
 */
class HistoryManagerTest {

	@TempDir
	Path dir;

	String remote;

	/** The HistoryManager of a clone in folder a. */
	HistoryManager manager;

	@BeforeEach
	void openClone() throws Exception {
		remote = AppManagerTest.bareRemote(dir);
		// The token form of open clones into a, since a does not exist yet.
		manager = AppManager.open(remote, "t", dir.resolve("a")).getHistoryManager();
	}

	/** A history of one entry with the given date. */
	static List<HistoryEntry> history(String date) {
		HistoryEntry entry = new HistoryEntry();
		entry.setDate(date);
		return List.of(entry);
	}

	@Test
	void missingHistoryIsCreatedEmpty() throws Exception {
		assertTrue(manager.getHistory().isEmpty());
		// Asking for the history of a clone that has none creates the file and returns an empty
		// list.
		assertTrue(Files.exists(dir.resolve("a/OPTIMUSHistory.json")));
	}

	@Test
	void writeStagesCommitsAndSyncs() throws Exception {
		manager.write(history("2026-01-01"));
		try (Git git = Git.open(dir.resolve("a").toFile())) {
			assertTrue(git.status().call().getAdded().contains("OPTIMUSHistory.json"));
		}
		manager.writeAndCommit(history("2026-01-02"), "committed");
		assertEquals("committed", AppManagerTest.lastMessage(dir.resolve("a")));
		manager.writeAndSync(history("2026-01-03"), "pushed");
		// Each write stores the whole list it is given, so a fresh clone sees only the last pushed
		// entry.
		HistoryManager b = AppManager.open(remote, "t", dir.resolve("b")).getHistoryManager();
		assertEquals("2026-01-03", b.getHistory().get(0).getDate());
	}

	@Test
	void strictRefusesEntryWithoutDate() throws Exception {
		// history(null) builds an entry without a date, which strict validation refuses before
		// writing.
		assertThrows(DECIDEValidationException.class, () -> manager.write(history(null)));
	}

	@Test
	void historyFromPath() throws Exception {
		manager.write(history("2026-01-01"));
		assertEquals("2026-01-01", manager.getHistory(dir.resolve("a/OPTIMUSHistory.json")).get(0).getDate());
		// The path form returns null when no file is there, and unlike getHistory() it does not
		// create one.
		assertNull(manager.getHistory(dir.resolve("missing.json")));
	}
}
