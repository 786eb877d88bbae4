/*
 * Plain record for one city row, together with the code and name of its province.
 */
package me.zenderel.android.utils.location;

public class City {
	public String name;
	public int code;
	public String provinceName;
	public int provinceCode;
}
