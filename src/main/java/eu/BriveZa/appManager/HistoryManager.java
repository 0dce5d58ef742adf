package eu.BriveZa.appManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import eu.BriveZa.appManager.exceptions.AppManagerException;
import eu.BriveZa.appManager.exceptions.DECIDEValidationException;
import eu.BriveZa.appManager.models.HistoryEntry;
import eu.BriveZa.appManager.persistence.GitHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jgit.api.errors.GitAPIException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This class manages the json files containing the DECIDE / OPTIMUS History
 * held in the working git repository.
 * </p>
 */
public class HistoryManager {

	/** The log. */
	private Logger log = LoggerFactory.getLogger(getClass()); 
	
	/** The git handler. */
	private GitHandler gitHandler; 
	
	/** The descriptor. */
	private String descriptor = "OPTIMUSHistory.json";
	
	/** The strict. */
	private boolean strict = true;

	
	/**
	 * Safe-Factory to create a History Manager. Package Access.
	 *
	 * @param gitHandler the git handler of the working git repository
	 * @return the history manager
	 */
	static HistoryManager create(GitHandler gitHandler) {
		// This factory is package-private, so a HistoryManager is obtained through
		// AppManager.getHistoryManager.
		return new HistoryManager(gitHandler);
	}

	/**
	 * Instantiates a new history manager.
	 *
	 * @param gitHandler the git handler of the working git repository
	 */
	private HistoryManager(GitHandler gitHandler) {
		this.gitHandler = gitHandler;
	}
	
	/**
	 * Gets the filename of the descriptor.
	 *
	 * @return the descriptor
	 */
	public String getDescriptor() {
		return descriptor;
	}
	
	/**
	 * Sets the filename of the descriptor to work with.
	 *
	 * @param descriptor Filename of descriptor
	 */
	public void setDescriptor(String descriptor) {
		// The name is resolved against the repository root on every access.
		this.descriptor = descriptor;
	}
	
	/**
	 * Checks if it is strict; i.e. if the manager checks for validation at each access.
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
		this.strict = strict;
	}
	
	/**
	 * Get the History from the working repository. 
	 *
	 * @return the list of HistoryEntry.
	 * @throws DECIDEValidationException the DECIDE validation exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public List<HistoryEntry> getHistory() throws DECIDEValidationException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		// This goes through getHistoryAsTree, so a missing file yields an empty list and creates
		// the file, and strict validation applies. The returned list is fixed-size.
		return Arrays.asList(mapper.treeToValue(getHistoryAsTree(), HistoryEntry[].class));		
	}
	
	/**
	 * Read a History from the passed file.
	 * 
	 * @param path path of file containing HistoryEntry list serialized.
	 *
	 * @return the list of HistoryEntry, or null in case of errors.
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public List<HistoryEntry> getHistory(Path path) throws AppManagerException, IOException {
		// This ignores the descriptor, the repository and the strict flag. Read errors give null
		// instead of an exception.
		return HistoryFactory.loadHistory(path);
	}
	
	/**
	 * Gets the History in a Json Node.
	 * If the file is not found, an empty history file is written.
	 *
	 * @return the history as json node, or empty node if the file is not found.
	 * @throws DECIDEValidationException the DECIDE validation exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public ArrayNode getHistoryAsTree() throws DECIDEValidationException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		// The empty array is the result used when the file does not exist.
		JsonNode history = mapper.createArrayNode();
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		if (Files.exists(path)) {
			history = mapper.readTree(path.toFile());
			if (strict) HistoryFactory.validateHistory(history);
		}
		else {
			// A missing file is created as an empty array on disk but is not staged or committed.
			mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), history);
		}
		// This cast holds only when the file's top level is a JSON array.
		return (ArrayNode) history;
	}	
	
	/**
	 * Write the History file in the cloned repository
	 * in the Git stage area. A commit is necessary
	 * for updating the repository and /or the underlying workspace.
	 *
	 * @param history the history
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void write(List<HistoryEntry> history) throws AppManagerException, IOException {
		// Validation precedes the write, so in strict mode an invalid history never reaches the
		// file.
		if (strict)
			HistoryFactory.validateHistory(history);
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), history);
		try {
			gitHandler.addToRepo();
		} catch (GitAPIException e) {
			log.error("write app description", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Write and commit the History.
	 *
	 * @param history the history
	 * @param commitMessage the commit message to apply
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void writeAndCommit(List<HistoryEntry> history, String commitMessage) throws AppManagerException, IOException {
		if (strict)
			HistoryFactory.validateHistory(history);
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		// The file is overwritten before staging. A later Git failure leaves it modified on disk.
		mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), history);
		try {
			gitHandler.addToRepo();
			gitHandler.commitToRepo(commitMessage);
		} catch (GitAPIException e) {
			log.error("write and commit app description", e);
			throw new AppManagerException(e);
		}
	}
	
	/**
	 * Write, commit and push the History, updating the local and remote repository.
	 *
	 * @param history the history
	 * @param commitMessage the commit message to apply
	 * @throws AppManagerException the app manager exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void writeAndSync(List<HistoryEntry> history, String commitMessage) throws AppManagerException, IOException {
		if (strict) 
			HistoryFactory.validateHistory(history);
		Path path = gitHandler.getRepository().getPath().resolve(descriptor);
		ObjectMapper mapper = new ObjectMapper();
		mapper.writerWithDefaultPrettyPrinter().writeValue(path.toFile(), history);
		try {
			gitHandler.addToRepo();
			gitHandler.commitToRepo(commitMessage);
			// The push runs last. If it fails, the local commit is already made and stays.
			gitHandler.pushToRepo();
		} catch (GitAPIException e) {
			log.error("synchronize app description", e);
			throw new AppManagerException(e);
		}
	}
}
