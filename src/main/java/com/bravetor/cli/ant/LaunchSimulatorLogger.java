package com.bravetor.cli.ant;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;

/**
 * Ant logger of Easyant's run for {@code mmm run}: no target name lines and no {@code [task]}
 * prefixes, so the simulator's lines show as it printed them.
 */
public class LaunchSimulatorLogger extends DefaultLogger {

	/**
	 * Left empty so no "simulator:run:" line is printed; the run test checks that none appears.
	 */
	@Override
	public void targetStarted(final BuildEvent event) {
		// No target name lines
	}

	/**
	 * Ant's Main sets the mode after creating the logger: the emacs mode, which leaves out the
	 * task prefixes, is kept whatever is asked.
	 */
	@Override
	public void setEmacsMode(final boolean emacsMode) {
		super.setEmacsMode(true);
	}

}
