package com.galvebex;

/**
 * One row of the lists shown through ListAdapter: title, subtitle and background drawable.
 */
public class ListElement {

	private String title;
	private String subtitle;
	private int bg_resource;

	public ListElement(String _title, String _subtitle, int _bg_resource) {
		title = _title;
		subtitle = _subtitle;
		bg_resource = _bg_resource;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getBg_resource() {
		return bg_resource;
	}
}
