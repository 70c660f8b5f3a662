/*
 * Holds one photo record, an integer id, a name and a list of file names, which ShareStorage packs
 * into and out of one preference string.
 */
package com.teltenia.kkwidget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

public class PhotoRecord {
	private List<String> files = new ArrayList<String>();
	private String name;
	private int id;
	
	public List<String> getFiles() {
		return files;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String n) {
		this.name = n;
	}
	
	public void setFiles(List<String> l) {
		this.files = l;
	}
	
	public int getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
}
