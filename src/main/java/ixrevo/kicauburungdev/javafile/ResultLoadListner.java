/*
 * Lets a loader hand one or more loaded tones per call to its listener.
 */
package ixrevo.kicauburungdev.javafile;

/**
 * Receives the tones that LoadRingtonThread loads, on the UI thread.
 */
public interface ResultLoadListner {

	void onResultLoad(RingtoneDetails... values);

}
