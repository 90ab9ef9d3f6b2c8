package com.bravetor.cli.easyant;

import java.util.List;

import org.apache.easyant.core.EasyAntMain;

/**
 * Runs Easyant with the given arguments.
 */
public class EasyantRunner {
	
	/**
	 * The list goes to Easyant as its command-line array, in the same order.
	 */
	public void execute(List<String> args) {
		EasyAntMain.start(args.toArray(new String[0]), null, null);
	}

}
