/*
 * Plain holder for one keyword entry: a name, a value and a category string, with getters and
 * setters, no validation, all null until set.
 */
package com.example.search.model;

public class KeywordInfo {
	private String name;
	private String value;
	private String category;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}

}
