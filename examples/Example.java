import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.AppDescriptionFactory;
import eu.BriveZa.appManager.AppDescriptionHelper;
import eu.BriveZa.appManager.AppManager;
import eu.BriveZa.appManager.HistoryManager;
import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.HistoryEntry;
import eu.BriveZa.appManager.models.Microservice;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Example of the library's start: writes a description and a history entry to a git repository
 * and prints them back. Arguments: git URI, local folder, user name, password.
 * </p>
 */
public class Example {

	/**
	 * Runs the example.
	 *
	 * @param args git URI, local folder, user name and password
	 * @throws Exception on any failure
	 */
	public static void main(String[] args) throws Exception {
		try (AppManager appManager = AppManager.open(args[0], args[2], args[3], Path.of(args[1]))) {
			AppDescription appDescription = AppDescriptionFactory.createAppDescription("Example");
			Microservice second = AppDescriptionFactory.createMicroservice("Second");
			appDescription.getMicroservices().add(second);
			for (Microservice microservice : appDescription.getMicroservices())
				microservice.getTags().add("frontend");
			appManager.writeAndSync(appDescription, "Example description");

			AppDescriptionHelper helper = AppDescriptionHelper.create(appManager.getAppDescription());
			System.out.println(helper.getJson());
			System.out.println("Microservice groups: " + helper.getMicroserviceGroups());

			HistoryManager historyManager = appManager.getHistoryManager();
			List<HistoryEntry> history = new ArrayList<>(historyManager.getHistory());
			HistoryEntry entry = new HistoryEntry();
			entry.setDate(LocalDate.now().toString());
			history.add(entry);
			historyManager.writeAndSync(history, "Example history entry");
			System.out.println("History: " + new ObjectMapper().writeValueAsString(historyManager.getHistory()));
		}
	}
}
