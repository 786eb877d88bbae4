/*
 * Plain record for one province row: its numeric code and name.
 */
package me.zenderel.android.utils.location;

public class Province {
	public int code;
	public String name;
}
