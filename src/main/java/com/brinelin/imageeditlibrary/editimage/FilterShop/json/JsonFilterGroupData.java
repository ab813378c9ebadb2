/*
 * Serializable record describing one filter group: a name, a local directory string, a total
 * amount and a size kept as text. toString joins all four fields into one bracketed line, without
 * checking any of them for null.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import app.strings.AppHelpers;

import java.io.Serializable;

public class JsonFilterGroupData implements Serializable {

	public static final long serialVersionUID = -5450501002093908824L;
    public String filterGroupName;
	public String filterGroupLocalDirectory;
	public int totalAmount;
	public String size;

	@Override
	public String toString() {
		StringBuilder sb = AppHelpers.newBuilderFrom("JsonFilterGroupData[  filterGroupName:")
				.append(filterGroupName).append(" filterGroupLocalDirectory:")
                .append(filterGroupLocalDirectory).append(" totalAmount:")
                .append(totalAmount).append(" size:");

		return AppHelpers.appendTwoStrings(sb, size, " ]");
	}
}
