/*
 * Holds category and brand filter lists, which the setters and getters store and return as the
 * same list objects.
 */
package com.alsavo.modem;

import java.util.List;

public class SpuFilterItem {
	List<FilterEntity> cat;
	List<FilterEntity> brand;
	
	/**
	 * Both lists must be non-null, since a for-each loop over a null list throws
	 * NullPointerException; cat is cleared before brand.
	 */
	public void clearAllSelected() {
		for (FilterEntity f1 : cat) {
			f1.setClicked(false);
		}
		
		for (FilterEntity f1 : brand) {
			f1.setClicked(false);
		}
	}
	
	public List<FilterEntity> getBrand() {
		return brand;
	}
	
	public List<FilterEntity> getCat() {
		return cat;
	}
	
	public void setBrand(List<FilterEntity> brand) {
		this.brand = brand;
	}
	
	public void setCat(List<FilterEntity> cat) {
		this.cat = cat;
	}
}
