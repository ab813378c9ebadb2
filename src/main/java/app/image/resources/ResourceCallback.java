/*
 * Outcome hooks for a resource download: success, failure, and start.
 */
package app.image.resources;

public interface ResourceCallback {

	void onSucceeded();
	
	void onFailed();
	
	void onStarted();
	
}
