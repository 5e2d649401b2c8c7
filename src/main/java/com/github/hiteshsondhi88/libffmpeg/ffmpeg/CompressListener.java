/*
 * Callbacks that report a command run's start, its progress messages, success, failure and finish.
 */
package com.github.hiteshsondhi88.libffmpeg.ffmpeg;

public interface CompressListener {
	void onExecSuccess(String message);

	void onExecFail(String reason);

	void onExecProgress(String message);

	void onExecFinish();

	void onExecStart();
}
