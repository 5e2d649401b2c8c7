/*
 * Callbacks reporting whether loading succeeded, with a failure reason passed otherwise.
 */
package com.github.hiteshsondhi88.libffmpeg.ffmpeg;

public interface InitListener {
	void onLoadSuccess();

	void onLoadFail(String reason);
}
