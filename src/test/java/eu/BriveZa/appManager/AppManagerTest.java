/*
 * Runs AppManager against a bare repository made in a fresh temporary folder before each test,
 * with clones in subfolders a and b. The tests check the ways of opening it. They check what
 * write, writeAndCommit and writeAndSync each leave in git, and strict validation on write and on
 * read. They also cover switching the descriptor file, reset, the commit and push done by close,
 * and a push from a clone that is behind.
 */
package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.*;

import eu.BriveZa.appManager.exceptions.AppManagerException;
import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.AppDescription;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AppManager against a bare repository in a temporary folder, the stand-in for the remote git server.
 */
class AppManagerTest {

	/**
	 * JUnit gives each test a new folder, so the remote and the clones never carry over between
	 * tests.
	 */
	@TempDir
	Path dir;

	String remote;

	/** Creates the bare repository and returns its file: URI. */
	static String bareRemote(Path dir) throws Exception {
		// A bare repository has no working tree and is only pushed to and pulled from; it is
		// closed at once because only its folder is needed.
		Git.init().setBare(true).setDirectory(dir.resolve("remote").toFile()).call().close();
		return dir.resolve("remote").toUri().toString();
	}

	/** Message of the last commit of the repository at path. */
	static String lastMessage(Path path) throws Exception {
		try (Git git = Git.open(path.toFile())) {
			// setMaxCount(1) keeps only the newest commit reachable from HEAD; on a repository
			// with no commits, next() throws.
			return git.log().setMaxCount(1).call().iterator().next().getFullMessage();
		}
	}

	@BeforeEach
	void createRemote() throws Exception {
		remote = bareRemote(dir);
	}

	@Test
	void opensByCredentialsTokenOrPath() throws Exception {
		// Neither a nor b exists yet, so both calls clone the remote. Opening by path alone needs
		// a repository already there, and "none" has none, so it fails.
		AppManager.open(remote, "user", "secret", dir.resolve("a"));
		AppManager.open(remote, "token", dir.resolve("b"));
		assertTrue(Files.isDirectory(dir.resolve("a/.git")));
		assertTrue(Files.isDirectory(dir.resolve("b/.git")));
		assertNotNull(AppManager.open(dir.resolve("a")));
		assertThrows(AppManagerException.class, () -> AppManager.open(dir.resolve("none")));
	}

	@Test
	void writeStagesCommitsAndSyncs() throws Exception {
		AppManager a = AppManager.open(remote, "user", "secret", dir.resolve("a"));
		AppDescription description = AppDescriptionFactory.createAppDescription("First");
		a.write(description);
		try (Git git = Git.open(dir.resolve("a").toFile())) {
			// write only stages the file, so git lists it as added but not committed.
			assertTrue(git.status().call().getAdded().contains("DECIDE.json"));
		}
		a.writeAndCommit(description, "committed");
		assertEquals("committed", lastMessage(dir.resolve("a")));
		a.writeAndSync(description, "pushed");
		// b is cloned after the first push and reads "First"; the second change reaches it only
		// through b.sync().
		AppManager b = AppManager.open(remote, "token", dir.resolve("b"));
		assertEquals("First", b.getAppDescription().getName());

		description.setName("Second");
		a.writeAndSync(description, "pushed again");
		b.sync();
		assertEquals("Second", b.getAppDescription().getName());
	}

	@Test
	void strictModeAndDescriptor() throws Exception {
		AppManager a = AppManager.open(remote, "user", "secret", dir.resolve("a"));
		AppDescription invalid = AppDescriptionFactory.createAppDescription("App");
		invalid.getMicroservices().get(0).setId(null);
		// Strict mode is on by default; the invalid description is refused before any file is
		// written.
		assertThrows(DECIDEValidationException.class, () -> a.write(invalid));
		assertFalse(Files.exists(dir.resolve("a/DECIDE.json")));

		// With strict off the write goes through; turning strict back on makes reading the same
		// file throw, so validation also runs on read.
		a.setStrict(false);
		a.write(invalid);
		assertEquals("App", a.getAppDescription().getName());
		a.setStrict(true);
		assertThrows(DECIDEValidationException.class, a::getAppDescription);

		// setDescriptor returns the file name it replaces.
		assertEquals("DECIDE.json", a.setDescriptor("Other.json"));
		a.write(AppDescriptionFactory.createAppDescription("Other"));
		assertTrue(Files.exists(dir.resolve("a/Other.json")));
		assertEquals("Other", a.getAppDescriptionAsTree().get("name").asText());
	}

	@Test
	void resetDropsUncommittedChange() throws Exception {
		AppManager a = AppManager.open(remote, "user", "secret", dir.resolve("a"));
		AppDescription description = AppDescriptionFactory.createAppDescription("Committed");
		a.writeAndCommit(description, "committed");
		description.setName("Written");
		a.write(description);
		// reset returns the working tree to the last commit and drops the written but uncommitted
		// name.
		a.reset();
		assertEquals("Committed", a.getAppDescription().getName());
	}

	@Test
	void closeCommitsAndPushes() throws Exception {
		// Nothing is written, yet the remote ends up with this commit message, so close commits
		// and pushes on its own.
		AppManager.open(remote, "user", "secret", dir.resolve("a")).close();
		assertEquals("Closed by AppManager.", lastMessage(dir.resolve("remote")));
	}

	@Test
	void pushFromCloneBehindFails() throws Exception {
		AppManager a = AppManager.open(remote, "user", "secret", dir.resolve("a"));
		a.writeAndSync(AppDescriptionFactory.createAppDescription("First"), "first");
		AppManager b = AppManager.open(remote, "user", "secret", dir.resolve("b"));
		// b was cloned between a's two pushes, so it is one commit behind, and the test expects
		// its writeAndSync to fail with AppManagerException.
		a.writeAndSync(AppDescriptionFactory.createAppDescription("Second"), "second");
		assertThrows(AppManagerException.class,
				() -> b.writeAndSync(AppDescriptionFactory.createAppDescription("Third"), "third"));
	}
}
