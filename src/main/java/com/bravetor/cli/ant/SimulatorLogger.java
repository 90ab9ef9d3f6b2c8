package com.bravetor.cli.ant;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;

/**
 * Ant logger of the Ant that the simulator launches under {@code -quiet}: the messages that tasks
 * log at info level or more important are printed as their bare text, so the application's output
 * shows.
 */
public class SimulatorLogger extends DefaultLogger {

	@Override
	public void messageLogged(final BuildEvent event) {
		// Task messages at info or more important (lower number) print bare; messages outside a
		// task keep DefaultLogger's form.
		if (event.getTask() != null && event.getPriority() <= Project.MSG_INFO) {
			out.println(event.getMessage());
		} else {
			super.messageLogged(event);
		}
	}

}
