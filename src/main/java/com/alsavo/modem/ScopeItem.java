/*
 * Pairs a display name with an Integer tag and a Boolean selected flag. The no-argument
 * constructor leaves all three null, while the other constructor takes them in the order name,
 * selected, tag, which differs from the field order.
 */
package com.alsavo.modem;

public class ScopeItem {
	private String scopeName;
	private Integer scopeTag;
	private Boolean scopeSelected;
	
	public ScopeItem() {
		
	}
	
	public ScopeItem(String name, Boolean selected, Integer tag) {
		this.scopeName = name;
		this.scopeTag = tag;
		this.scopeSelected = selected;
	}
	
	public String getScopeName() {
		return scopeName;
	}
	public Boolean getScopeSelected() {
		return scopeSelected;
	}
	public Integer getScopeTag() {
		return scopeTag;
	}
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}
	public void setScopeSelected(Boolean scopeSelected) {
		this.scopeSelected = scopeSelected;
	}
	public void setScopeTag(Integer scopeTag) {
		this.scopeTag = scopeTag;
	}
	
}
