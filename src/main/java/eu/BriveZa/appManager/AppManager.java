package eu.BriveZa.appManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import eu.BriveZa.appManager.exceptions.AppManagerException;
import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.persistence.GitHandler;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;

import org.eclipse.jgit.api.errors.GitAPIException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This class provides methods to access, in an uniform way, to the AppDescription stored in DECIDE.json
 * held in the local git repository pulled from the passed git URI.
 * </p>
 */
public class AppManager implements Closeable {
	
	/** The log. */
	private Logger log = LoggerFactory.getLogger(getClass()); 
	
	/** The git handler. */
	private GitHandler gitHandler; 
	
	/** The descriptor. */
	private String descriptor = "DECIDE.json"; 
	
	/** The strict. */
	private boolean strict = true;
	
	/**
	 * Open a git repository with access (username, password) and where to clone it.
	 *
	 * @param gitRef git repository URI
	 * @param username git access username
	 * @param password git access password
	 * @param localPath path where to put/work on the local repository
	 * @return The git repository with access, cloned in localPath.
	 * @throws AppManagerException the app manager exception
	 */
	public static AppManager open(String gitRef, String username, String password, Path localPath) throws AppManagerException {
		return new AppManager(gitRef, username, password, localPath);
	}
	
	/**
	 * Open a repository with access (token) and where to clone it.
	 *
	 * @param gitRef git repository URI
	 * @param token git access token
	 * @param localPath path where to put/work on the local git repository
	 * @return The git repository with access, cloned in localPath.
	 * @throws AppManagerException the app manager exception
	 */
	public static AppManager open(String gitRef, String token, Path localPath) throws AppManagerException {
		return new AppManager(gitRef, token, localPath);
	}
	
	/**
	 * Open a repository that lies in the localPath
	 *
	 * @param localPath path of an existing repository to work with
	 * @return A git Repository that lies in localPath
	 * @throws AppManagerException the app manager exception
	 */
	public static AppManager open(Path localPath) throws AppManagerException {
		return new AppManager(localPath);
	}
	
	/**
	 * Instantiates a new app manager. Private to force the use of Safe-Factory.
	 *
	 */
	private AppManager() {
		// Every constructor chains here first, so gitHandler and its Repository exist before the
		// URI, path or credentials are set.
		this.gitHandler = new GitHandler(new GitHandler.Repository());
	}
	
	/**
	 * Instantiates a new app manager. Private to force the use of Safe-Factory.
	 *
	 * @param gitRef git repository URI
	 * @param token git access token
	 * @param localPath path where to put/work on the local git repository
	 * @throws AppManagerException the app manager exception
	 */
	private AppManager(String gitRef, String token, Path localPath) throws AppManagerException {
		// The URI, path and token must all be set before openOrClone, which relies on them.
		this();
		gitHandler.getRepository().setURI(gitRef);
		gitHandler.getRepository().setPath(localPath);
		gitHandler.setToken(token);
		try {
			// On an IO or Git failure, no instance is returned; the cause is wrapped in
			// AppManagerException.
			gitHandler.openOrClone();
		} catch (IOException | GitAPIException e) {
			log.error("open or clone repo", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Instantiates a new app manager. Private to force the use of Safe-Factory.
	 *
	 * @param gitRef git repository URI
	 * @param username git access username
	 * @param password git access password
	 * @param localPath the local path
	 * @throws AppManagerException the app manager exception
	 */
	private AppManager(String gitRef, String username, String password, Path localPath) throws AppManagerException {
		// This variant matches the token constructor but authenticates with a username and
		// password.
		this();
		gitHandler.getRepository().setURI(gitRef);
		gitHandler.getRepository().setPath(localPath);
		gitHandler.setCredentials(username, password);
		try {
			gitHandler.openOrClone();
		} catch (IOException | GitAPIException e) {
			log.error("open or clone repo", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Instantiates a new app manager. Private to force the use of Safe-Factory.
	 *
	 * @param localPath the local path
	 * @throws AppManagerException the app manager exception
	 */
	private AppManager(Path localPath) throws AppManagerException {
		this();
		// No URI is set, so this relies on a repository already existing at localPath.
		gitHandler.getRepository().setPath(localPath);
		try {
			gitHandler.openOrClone();
		} catch (IOException | GitAPIException e) {
			log.error("open or clone repo", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Specify the JSON file to work on in place of DECIDE.json
	 * @param descriptor The JSON file to work on.
	 * @return Old Descriptor.
	 */
	public String setDescriptor(String descriptor) {
		// The old name is returned so the caller can restore it. The new name takes effect on the
		// next read or write, resolved against the repository root.
		String old = this.descriptor;
		this.descriptor = descriptor;
		return old;
	}
	
	/**
	 * Return an HistoryManager for handling the OPTIMUS History
	 *
	 * @return the history manager
	 */
	public HistoryManager getHistoryManager() {
		// Each call returns a new HistoryManager with default descriptor and strict settings. It
		// shares this gitHandler, so closing this AppManager also closes the handler the
		// HistoryManager uses.
		return HistoryManager.create(gitHandler);
	}
	
	/**
	 * Return the AppDescription.
	 *
	 * @return The AppDescription.
	 * @throws DECIDEValidationException the DECIDE validation exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public AppDescription getAppDescription() throws DECIDEValidationException, IOException {
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		// Read and parse failures propagate as IOException; this differs from
		// AppDescriptionFactory.loadAppDescription, which returns null. Validation runs only after
		// binding succeeds.
		AppDescription appDescription = mapper.readValue(path.toFile(), AppDescription.class);
		if (strict)
			AppDescriptionFactory.validateAppDescription(appDescription);
		return appDescription;
	}

	/**
	 * Return the AppDescription in a Json Node.
	 *
	 * @return the AppDescription as Json Node.
	 * @throws DECIDEValidationException the DECIDE validation exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public ObjectNode getAppDescriptionAsTree() throws DECIDEValidationException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		// The tree is built from the bound and, when strict, validated description, not read
		// directly from the file.
		return mapper.valueToTree(getAppDescription());
	}	
	
	
	/**
	 * Write the AppDescription file in the cloned repository
	 * in the Git stage area. A commit is necessary
	 * for updating the repository and /or the underlying workspace.
	 * Beware, this method is not atomic, so
	 * if the AppDescription goes corrupted after the write, to restore
	 * the previous AppDescription file version you must reset(). 
	 *
	 * @param appDescription The new app description to overwrite in git repository
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void write(AppDescription appDescription) throws AppManagerException, IOException {
		// Validation comes before the file write, so in strict mode an invalid description never
		// reaches disk. With strict off, anything Jackson can serialise is written.
		if (strict)
			AppDescriptionFactory.validateAppDescription(appDescription);
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		// The file is overwritten in place before staging. If addToRepo then fails, the modified
		// file stays on disk until reset().
		mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), appDescription);
		try {
			gitHandler.addToRepo();
		} catch (GitAPIException e) {
			log.error("write app description", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Write and commit the new AppDescription.
	 *
	 * @param appDescription the new app description to overwrite in git repository
	 * @param commitMessage the commit message to apply
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void writeAndCommit(AppDescription appDescription, String commitMessage) throws AppManagerException, IOException {
		if (strict)
			AppDescriptionFactory.validateAppDescription(appDescription);
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), appDescription);
		try {
			gitHandler.addToRepo();
			// The commit runs only after staging succeeds. If the commit fails, the change remains
			// staged.
			gitHandler.commitToRepo(commitMessage);
		} catch (GitAPIException e) {
			log.error("write and commit app description", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Write, commit and push the AppDescription, updating the local and remote repository.
	 *
	 * @param appDescription the new app description to overwrite in git repository
	 * @param commitMessage the commit message to apply
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void writeAndSync(AppDescription appDescription, String commitMessage) throws AppManagerException, IOException {
		if (strict) 
			AppDescriptionFactory.validateAppDescription(appDescription);
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), appDescription);
		try {
			gitHandler.addToRepo();
			gitHandler.commitToRepo(commitMessage);
			// The push comes last. If it fails, the local commit is already made and stays.
			gitHandler.pushToRepo();
		} catch (GitAPIException e) {
			log.error("synchronize app description", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Sync the AppDescription by pulling from the remote repository.
	 *
	 * @throws AppManagerException the app manager exception
	 */
	public void sync() throws AppManagerException {
		try {
			// Pulled content is not validated here; it is checked only on the next
			// getAppDescription when strict is on.
			gitHandler.pullFromRepo();
		} catch (GitAPIException e) {
			log.error("synchronize app description", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Reset the AppManager to the state saved in the local git repository
	 */
	public void reset() {
		gitHandler.resetAll();
	}
		
	/**
	 * Closes the AppManager after adding, committing and pushing the working files. 
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public void close() throws IOException {
		try {
			// Closing always tries to stage, commit and push with a fixed message. A Git failure
			// is rethrown as IOException to fit Closeable.
			gitHandler.addToRepo();
			gitHandler.commitToRepo("Closed by AppManager.");
			gitHandler.pushToRepo();
		} catch (GitAPIException e) {
			throw new IOException(e);
		}
		finally {
			// The handler is closed in finally, so it is released even when the commit or push
			// fails.
			gitHandler.close();
		}
	}

	/**
	 * Checks if it is strict; i.e. if AppManager checks for validation at each access.
	 *
	 * @return true, if checks validation
	 */
	public boolean isStrict() {
		return strict;
	}

	/**
	 * Specify if to check for validation at each access.
	 *
	 * @param strict true if checks validation
	 */
	public void setStrict(boolean strict) {
		// This flag covers getAppDescription, getAppDescriptionAsTree and all three write methods.
		// It defaults to true.
		this.strict = strict;
	}

}
