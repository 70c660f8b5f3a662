/*
 * Stores each PhotoRecord as one string in a shared preferences file keyed by the record id in
 * decimal; save writes it, load parses it back and delete removes it along with its files.
 */
package com.teltenia.kkwidget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ShareStorage {
	private static String PREFS_NAME = "rahmen_share_pre";
	private SharedPreferences prefs;
	public ShareStorage(Context cxt) {
		this.prefs = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
	}
	
	public PhotoRecord load(int shareId) {
		String value = this.prefs.getString(shareId+"","");
		if (!value.equals("")) {
			PhotoRecord pr = new PhotoRecord();
			pr.setId(shareId);
			// For "|a.jpg|b.jpg|N" the name is N and splitting the rest yields an empty first
			// element, which the loop skips, then a.jpg and b.jpg; "|N" has its last bar at 0 and
			// keeps an empty file list.
			int files = value.lastIndexOf("|");
			String fn = "";
			if (files <= 0) 
				fn = value.substring(files + 1);
			else {
				fn = value.substring(files + 1);
				String[] scols = value.substring(0,files).split("\\|");
				List<String> filenames = new ArrayList<String>();
				for (int i = 1; i < scols.length; i++) {
					filenames.add((String) scols[i]);
				}
				pr.setFiles(filenames);
			}
			pr.setName(fn);
			return pr;
		}
		return null;
	}
	
	public void save(PhotoRecord pr) {
		List<String> files = pr.getFiles();
		String name = pr.getName();
		int id = pr.getId();
		// The string is a bar, then each file name followed by a bar, then the name.
		String fileVal = "|",save = "";
		for (int i = 0; i < files.size(); i++) {
			fileVal = fileVal + files.get(i) + "|";
		}
		save = fileVal + name;
		this.prefs.edit().putString(id+"",save).commit();
	}
	
	public void delete(Context cxt, int id) {
		// Loads before removing so the file names are still known, then deletes each from the
		// app's private files.
		PhotoRecord pr = load(id);
		this.prefs.edit().remove(id+"").commit();
		if (pr == null) return;
		List<String> l = pr.getFiles();
		if (l == null) return;
		for (int i = 0; i < l.size(); i++) {
			cxt.deleteFile(l.get(i));
		}
	}
}
