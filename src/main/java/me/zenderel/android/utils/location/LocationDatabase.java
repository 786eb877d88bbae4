/*
 * Gives read-only access to a SQLite database of provinces and cities that ships as a raw resource
 * and is copied to app storage the first time it is constructed. Most query methods check that the
 * database opened, and return an empty list, -1, null or an empty string if it did not. Lookups
 * that return City objects take the province name from a code-to-name cache, which is filled from
 * the provinces table on first use. Search matches a keyword as a loose character pattern against
 * city names, then adds every city of each matching province. close() releases the open database.
 */
package me.zenderel.android.utils.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.zenderel.android.R;

public class LocationDatabase {
	private Context context;
	private SQLiteDatabase database;
	public static final int BUFFER_SIZE = 1024;
	public static final String PACKAGE_NAME = "me.zenderel.android";
	public static final String DB_NAME = "location2.db"; 
    /**
     * If the data directory is /data, this becomes /data/data/me.zenderel.android, which makes
     * DB_PATH /data/data/me.zenderel.android/location2.db.
     */
    public static final String DATA_DIR = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME; 
    public static final String DB_PATH = DATA_DIR + "/" + DB_NAME; 
    public static final int DB_VERSION = 1;
    
    /**
     * Cache of all provinces; while it is empty, the finders and search load it again before use.
     */
    List<Province> provinces = new ArrayList<Province>(); 
    /**
     * Province code to name, built together with the provinces cache; a code missing from it gives
     * a city a null provinceName.
     */
    HashMap<Integer, String> provinceNames = new HashMap<Integer, String>();
    
	/**
	 * Opens the database read-only, copying it first if the file is absent; if the copy throws,
	 * database stays null and construction ends without opening anything.
	 */
	public LocationDatabase(Context context) {
		this.context = context;
		
		// Copy the bundled database out of the raw resources on first use
		File db = new File(DB_PATH);
		if (!db.exists()) {
			try {
				InputStream is = context.getResources().openRawResource(R.raw.locations);
				FileOutputStream fos = new FileOutputStream(DB_PATH);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				
				// read returns -1 at end of stream, which ends the loop; each chunk written is at
				// most BUFFER_SIZE bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			} catch (Exception e) {
				 database = null;
				 // A partial copy is dropped, so that the next start copies again.
				 db.delete();
				 return;
			}
		}

		// Opened read-only, so no method here can change the copied file.
		database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	/**
	 * Replaces the list's contents with all provinces ordered by code; the list is left empty when
	 * the database is not open.
	 */
	public void loadProvinces(List<Province> provinces) {
		provinces.clear();
		
		if (database == null || !database.isOpen()) {
			return;
		}
		Cursor c = database.query("provinces", null, null, null, null, null, "code ASC");
         
        if (c.moveToFirst()) {
            do{
            	Province province = new Province();
                province.code = c.getInt(c.getColumnIndex("code"));
                province.name = c.getString(c.getColumnIndex("name"));
                provinces.add(province);
            }while (c.moveToNext()); 
            c.close();
        }
	}
	
	/**
	 * Replaces the list's contents with the province's cities ordered by code; provinceCode and
	 * provinceName are copied onto each city from the arguments, not read from the row.
	 */
	public void loadCities(int provinceCode, String provinceName, List<City> cities) {
		cities.clear();
		
		if (database == null || !database.isOpen()) {
			return;
		}
		
		String where = "province=" + provinceCode;
		Cursor c = database.query("cities", null, where, null, null, null, "code ASC");
         
        if (c.moveToFirst()) {
            do{
            	City city = new City();
                city.code = c.getInt(c.getColumnIndex("code"));
                city.name = c.getString(c.getColumnIndex("name"));
                city.provinceCode = provinceCode;
                city.provinceName = provinceName;
                cities.add(city);
            }while (c.moveToNext()); 
        }
        c.close();
	}
	
	/**
	 * Returns the province column of the city with this code, or -1 when the database is not open
	 * or no city has that code.
	 */
	public int getProvinceCodeOfCity(int cityCode) {
		int provinceCode = -1;
		if (database == null || !database.isOpen()) {
			return provinceCode;
		}
		
		String where = "code=" + cityCode;
		Cursor c = database.query("cities", null, where, null, null, null, "code ASC");
         
        if (c.moveToFirst()) {
            provinceCode = c.getInt(c.getColumnIndex("province"));
        }
        c.close();
        return provinceCode;
	}
	
	/**
	 * Returns the first city whose name equals cityName exactly, or null for an empty name or no
	 * match.
	 */
	public City findCityByName(String cityName) {
		City city = null;
		if (cityName.length() == 0) {
			return city;
		}
		
		// Fills the province cache once; if the table yields no rows, each call tries again.
		if (provinces.size() == 0) {
			loadProvinces(provinces);
			for (int i = 0; i < provinces.size(); i++) {
        		provinceNames.put(provinces.get(i).code, provinces.get(i).name);
        	}
		}
		
		String where = "name=?";
		Cursor c = database.query("cities", null, where, new String[] { cityName }, null, null, null);
		if (c.moveToFirst()) {
			city = new City();
			city.name = c.getString(c.getColumnIndex("name"));
			city.code = c.getInt(c.getColumnIndex("code"));
			city.provinceCode = c.getInt(c.getColumnIndex("province"));
			city.provinceName = provinceNames.get(city.provinceCode);
		}
		c.close();
		
		return city;
	}
	
	/**
	 * Same lookup by code; a code of 0 returns null without querying.
	 */
	public City findCityByCode(int cityCode) {
		City city = null;
		if (cityCode == 0) {
			return city;
		}
		
		if (provinces.size() == 0) {
			loadProvinces(provinces);
			for (int i = 0; i < provinces.size(); i++) {
        		provinceNames.put(provinces.get(i).code, provinces.get(i).name);
        	}
		}
		
		if (database == null || !database.isOpen()) {
			return city;
		}
		String where = "code=" + cityCode;
		Cursor c = database.query("cities", null, where, null, null, null, "code ASC");
         
        if (c.moveToFirst()) {
        	city = new City();
        	city.code = c.getInt(c.getColumnIndex("code"));
            city.name = c.getString(c.getColumnIndex("name"));
            city.provinceCode = c.getInt(c.getColumnIndex("province"));
            city.provinceName = provinceNames.get(city.provinceCode);
        }
        c.close();
        return city;
	}
	
	/**
	 * Returns the name of the city whose code is given as text, or an empty string when code is
	 * empty, the database is not open, or nothing matches.
	 */
	public String getCityName(String code) {
		String name = "";
		if (code.length() == 0) {
			return name;
		}
		
		if (database == null || !database.isOpen()) {
			return name;
		}
		String where = "code=" + code;
		Cursor c = database.query("cities", null, where, null, null, null, "code ASC");
        if (c.moveToFirst()) {
            name = c.getString(c.getColumnIndex("name"));
        }
        c.close();
        return name;
	}
	
	/**
	 * Fills cities with matches for keyword after removing spaces; an empty keyword only clears
	 * the list.
	 */
	public void searchCities(String keyword, List<City> cities) {
		keyword = keyword.replace(" ", "");
		if (keyword.length() == 0) {
			cities.clear();
			return;
		}
			
		if (provinces.size() == 0) {
			loadProvinces(provinces);
			for (int i = 0; i < provinces.size(); i++) {
	    		provinceNames.put(provinces.get(i).code, provinces.get(i).name);
	    	}
		}
			
		cities.clear();
		// Match every character of the keyword in order, with anything in between
		String like = "%";
		for (int i = 0; i < keyword.length(); i++) {
			like += keyword.substring(i, i + 1) + "%";
		}
		Log.d("test", like);
		Cursor c = database.rawQuery("SELECT * FROM cities WHERE `name` LIKE ?;", new String[] { like });
		// Codes of cities already added by name, so the province pass below can skip them.
		HashSet<Integer> listed = new HashSet<Integer>();
			
		if (c.moveToFirst()) {
			// Column indexes are looked up once per cursor rather than once per row.
			int index_code = c.getColumnIndex("code");
			int index_name = c.getColumnIndex("name");
			int index_province = c.getColumnIndex("province");
			do {
				City city = new City();
				city.code = c.getInt(index_code);
				city.name = c.getString(index_name);
				city.provinceCode = c.getInt(index_province);
				city.provinceName = provinceNames.get(city.provinceCode);
				cities.add(city);
				listed.add(city.code);
			} while (c.moveToNext());
		}
		c.close();
			
		// Cities of matching provinces are added as well, each city once
		c = database.rawQuery("SELECT * FROM provinces WHERE `name` LIKE ?;", new String[] { like });
		if (c.moveToFirst()) {
			int index_code = c.getColumnIndex("code");
			int index_name = c.getColumnIndex("name");
			
			do {
				List<City> cityList = new ArrayList<City>();
				// Each matching province's cities come through loadCities, which sets their
				// province name from this row.
				loadCities(c.getInt(index_code), c.getString(index_name), cityList);
				for (int i = 0; i < cityList.size(); i++) {
					if (!listed.contains(cityList.get(i).code)) {
						cities.add(cityList.get(i));
					}
				}
			} while (c.moveToNext());
		}
		c.close();
	}
	
	/**
	 * Closes only an open database, so a second call, or a call after a failed copy, does nothing.
	 */
	public void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
