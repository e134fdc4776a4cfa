import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalnelin.columbus.telescope.api.Event;
import com.jalnelin.columbus.telescope.api.Mapper;
import com.jalnelin.columbus.telescope.api.Task;
import com.jalnelin.columbus.telescope.api.validation.EventValidator;
import com.jalnelin.columbus.telescope.api.validation.TaskValidator;

import java.io.File;
import java.io.IOException;

/**
 * Reads a new event or task from a JSON file, checks it as the service would before storing it,
 * and prints it back as JSON, or prints why it was refused.
 * Usage: CheckNew event|task FILE
 */
public class CheckNew {
    public static void main(String[] args) throws IOException {
        if (args.length != 2 || !(args[0].equals("event") || args[0].equals("task"))) {
            System.err.println("usage: CheckNew event|task FILE");
            System.exit(2);
        }
        ObjectMapper mapper = Mapper.INSTANCE;
        Object checked;
        try {
            if (args[0].equals("event")) {
                Event event = mapper.readValue(new File(args[1]), Event.class);
                EventValidator.create().validateNew(event);
                checked = event;
            } else {
                Task task = mapper.readValue(new File(args[1]), Task.class);
                TaskValidator.create().validateNew(task);
                checked = task;
            }
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("refused: " + e.getMessage());
            System.exit(1);
            return;
        }
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(checked));
    }
}
