/*
 * Serializable top-level record holding an address, a directory and the list of filter category
 * records. toString always prints the first two and adds the category list, through each record's
 * own toString, only when the list is non-null.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.json;

import app.strings.AppHelpers;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonFilterShopData implements Serializable {

	public static final long serialVersionUID = 1495352766361242662L;
    public String address;
	public String directory;
	public ArrayList<JsonFilterData> filterData;

	@Override
	public String toString(){
		StringBuilder sb = AppHelpers.newBuilderFrom("JsonFilterShopData[  address: ")
                .append(address).append(" directory: ").append(directory);
		if(filterData!=null) sb.append(" filterData: ").append(filterData.toString());
		sb.append(" ])");
		return sb.toString();
	}
}
