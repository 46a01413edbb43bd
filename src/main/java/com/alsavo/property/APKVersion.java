/*
 * Carries one app version record. The four-argument constructor taking an int fills the package
 * name, version name, code and url, as used for the installed app. The four-string constructor
 * fills name, ver, url and desc instead, leaving verName null and verCode at -1.
 */
package com.alsavo.property;

import com.b5m.common.model.BaseDataSet;

/**
 * apk 版本信息
 *
 */
public class APKVersion extends BaseDataSet {
	
	private static final long serialVersionUID = 1L;

	public String name; // packages name

	public String verName; // versionName

	public int verCode = -1;

	public String url; // url

	public String ver;

	public String desc;

	public APKVersion(String name, String verName, int verCode, String url) {

		this.name = name;
		this.verName = verName;
		this.url = url;
		this.verCode = verCode;
	}

	public APKVersion(){
		
	}
	
	public APKVersion(String name, String ver, String url,String desc) {

		this.name = name;
		this.url = url;
		this.ver = ver;
		this.desc = desc;
	}
	
	/**
	 * Two records match when they have the same class and their name and verName agree ignoring
	 * case; anything else defers to the base class equals. obj, its name and its verName must be
	 * non-null, or this throws.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj.getClass().equals(this.getClass())) {
			APKVersion tmp = (APKVersion) obj;
			if (tmp.name.equalsIgnoreCase(this.name)) {
				return tmp.verName.equalsIgnoreCase(this.verName);
			}
		}

		return super.equals(obj);
	}

	@Override
	public String toString() {
		return "APKVersion{" + "name='" + name + '\'' + ", verName='" + verName + '\'' + ", verCode=" + verCode + ", url='" + url + '\'' + ", ver='" + ver + '\'' + ", desc='" + desc + '\'' + '}';
	}
}
