/*
 * Mutable holder pairing a raw resource id with a title; MainActivity shows the title and names
 * the saved file after it.
 */
package ixrevo.kicauburungdev.javafile;

/**
 * One bundled tone: its raw resource id and its title.
 */
public class RingtoneDetails {

	private int ringtoneid;
	private String title;

	public int getRingtoneid() {
		return ringtoneid;
	}

	public void setRingtoneid(int ringtoneid) {
		this.ringtoneid = ringtoneid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
