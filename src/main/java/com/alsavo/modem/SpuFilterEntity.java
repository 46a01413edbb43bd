/*
 * Name with a boxed checked flag; getChecked returns null until setChecked runs, so unboxing it
 * needs a null check.
 */
package com.alsavo.modem;

public class SpuFilterEntity {
	
	private String name;
	private Boolean isChecked;
	
	public Boolean getChecked() {
		return isChecked;
	}
	public String getName() {
		return name;
	}
	public void setChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
