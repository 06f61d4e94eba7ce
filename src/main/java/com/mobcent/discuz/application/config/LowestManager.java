/*
 * Keeps one process-wide Config callback in an eagerly created singleton. Each setConfig replaces
 * the previous callback, and getConfig returns null until one is set.
 */
package com.mobcent.discuz.application.config;

public class LowestManager {

	private static final LowestManager INSTANCE = new LowestManager();

	private Config config;

	public static LowestManager getInstance() {
		return INSTANCE;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public interface Config {
		void onJsShareResult(int platType, boolean success);
	}
}
