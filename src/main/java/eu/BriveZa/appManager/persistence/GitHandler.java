package eu.BriveZa.appManager.persistence;

import java.io.IOException;
import java.nio.file.Path;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.ResetCommand.ResetType;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.TransportException;
import org.eclipse.jgit.errors.RepositoryNotFoundException;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This class is the git layer of the AppManager: it opens or clones the working repository
 * and adds, commits, pushes, pulls and resets its working files.
 * </p>
 */
public class GitHandler {

	/** The log. */
	private Logger log = LoggerFactory.getLogger(getClass());

	/** The repository to work with. */
	private Repository repository;

	/** The credentials used for clone, push and pull; null when none are set. */
	private CredentialsProvider credentials;

	/** The opened JGit repository. */
	private Git git;

	/**
	 * The remote URI and the local path of the working repository.
	 */
	public static class Repository {

		/** The remote git URI. */
		private String uri;

		/** The local path of the repository. */
		private Path path;

		/**
		 * Gets the remote git URI.
		 *
		 * @return the URI, or null when none is set
		 */
		public String getURI() {
			return uri;
		}

		/**
		 * Sets the remote git URI.
		 *
		 * @param uri the URI
		 */
		public void setURI(String uri) {
			this.uri = uri;
		}

		/**
		 * Gets the local path of the repository.
		 *
		 * @return the path
		 */
		public Path getPath() {
			return path;
		}

		/**
		 * Sets the local path of the repository.
		 *
		 * @param path the path
		 */
		public void setPath(Path path) {
			this.path = path;
		}
	}

	/**
	 * Instantiates a new git handler.
	 *
	 * @param repository the repository to work with
	 */
	public GitHandler(Repository repository) {
		this.repository = repository;
	}

	/**
	 * Gets the repository.
	 *
	 * @return the repository
	 */
	public Repository getRepository() {
		return repository;
	}

	/**
	 * Sets the username and password used for clone, push and pull.
	 *
	 * @param username git access username
	 * @param password git access password
	 */
	public void setCredentials(String username, String password) {
		this.credentials = new UsernamePasswordCredentialsProvider(username, password);
	}

	/**
	 * Sets the access token used for clone, push and pull. It goes as the password of HTTP Basic
	 * credentials, as git hosts take a personal access token.
	 *
	 * @param token git access token
	 */
	public void setToken(String token) {
		this.credentials = new UsernamePasswordCredentialsProvider("oauth2", token);
	}

	/**
	 * Opens the repository at the local path, or clones the URI into it when none is there.
	 *
	 * @throws IOException when no repository is at the path and no URI is set
	 * @throws GitAPIException when the clone fails
	 */
	public void openOrClone() throws IOException, GitAPIException {
		try {
			git = Git.open(repository.getPath().toFile());
		} catch (RepositoryNotFoundException e) {
			if (repository.getURI() == null)
				throw e;
			git = Git.cloneRepository()
					.setURI(repository.getURI())
					.setDirectory(repository.getPath().toFile())
					.setCredentialsProvider(credentials)
					.call();
		}
	}

	/**
	 * Stages every working file.
	 *
	 * @throws GitAPIException the git API exception
	 */
	public void addToRepo() throws GitAPIException {
		git.add().addFilepattern(".").call();
	}

	/**
	 * Commits the staged files.
	 *
	 * @param message the commit message
	 * @throws GitAPIException the git API exception
	 */
	public void commitToRepo(String message) throws GitAPIException {
		git.commit().setMessage(message).call();
	}

	/**
	 * Pushes the current branch to the remote it was cloned from.
	 *
	 * @throws GitAPIException when the push fails or the remote rejects a ref
	 */
	public void pushToRepo() throws GitAPIException {
		for (PushResult result : git.push().setCredentialsProvider(credentials).call()) {
			for (RemoteRefUpdate update : result.getRemoteUpdates()) {
				// JGit reports a rejected ref in the result instead of throwing.
				if (update.getStatus() != RemoteRefUpdate.Status.OK
						&& update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE)
					throw new TransportException(update.getRemoteName() + ": " + update.getStatus());
			}
		}
	}

	/**
	 * Pulls from the remote it was cloned from.
	 *
	 * @throws GitAPIException the git API exception
	 */
	public void pullFromRepo() throws GitAPIException {
		git.pull().setCredentialsProvider(credentials).call();
	}

	/**
	 * Resets the index and working tree to the last commit; a failure is logged.
	 */
	public void resetAll() {
		try {
			git.reset().setMode(ResetType.HARD).call();
		} catch (GitAPIException e) {
			log.error("reset repo", e);
		}
	}

	/**
	 * Releases the JGit repository.
	 */
	public void close() {
		git.close();
	}
}
