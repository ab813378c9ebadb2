/*
 * Serializable record for one filter category, holding a class name, its list of sub-group records
 * and a separately stored count that is not computed from the list. toString builds a bracketed
 * debug line and leaves out the sub-group list when it is null.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import app.strings.AppHelpers;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonFilterData implements Serializable {
	public static final long serialVersionUID = -4629181588039377356L;

	public String filterGroupClass;
	public ArrayList<JsonFilterGroupData> filterGroupSubClass;
	public int filterGroupSubClassAmount;

	@Override
	public String toString(){
		StringBuilder sb = AppHelpers.newBuilderFrom("JsonFilterData[  filterGroupClass: ");
		sb.append(filterGroupClass);
		if(filterGroupSubClass!=null)
		    sb.append(" filterGroupSubClass: ").append(filterGroupSubClass);

		return AppHelpers.appendIntString(sb.append(" filterGroupSubClassAmount: "),
		        filterGroupSubClassAmount, " ]");
	}
}
