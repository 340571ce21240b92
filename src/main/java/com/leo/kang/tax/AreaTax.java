/*
 * Holds one area's name and two related strings, each set once by the constructor.
 */
package com.leo.kang.tax;

class AreaTax {

	public String mArea;
	public String mPerson;
	public String mEnt;

	public AreaTax(String area, String person, String ent) {
		this.mArea = area;
		this.mPerson = person;
		this.mEnt = ent;		
	}

	
}
