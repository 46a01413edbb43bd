/*
 * Reads provinces and cities from the bundled "province.db", which AssetsDatabaseManager copies
 * from assets on first use. Instance methods query the connection opened in the constructor. The
 * static lookup fetches the same cached connection itself. Rows become Region objects or plain
 * strings.
 */
package com.alsavo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RegionDao {
	private SQLiteDatabase db;

	public RegionDao() {
		db = openDatabase("province.db");
	}

	public static SQLiteDatabase openDatabase(String dbfile) {
		return AssetsDatabaseManager.getInstance().openDatabase(dbfile);
	}

	/**
	 * Returns "province city" for the given city id and province id, or "" if none is found.
	 */
	public static String getProvinceCityName(String aid,String pid){
		// With several matching rows the last one wins. With no match, or on any exception, the
		// method returns "". Otherwise the province and city names are joined by a single space.
		String result="";
		try{
			String sql="SELECT province.name,city.name From province left outer join city on (city.p_id=province.id) where city.id=? and city.p_id=?";
			SQLiteDatabase database = AssetsDatabaseManager.getInstance().openDatabase("province.db");
			Cursor cursor=database.rawQuery(sql, new String[]{aid, pid});
			if(cursor.moveToFirst()){
				do{
					String province=cursor.getString(0);
					String city=cursor.getString(1);
					result=String.format("%1$s %2$s", province,city);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据省份id获取所属城市
	 *
	 * @param provinceId
	 */
	public List<Region> listCities(String provinceId) {
		// Each Region gets id, parentId (the province id) and name. An unknown province id gives
		// an empty list.
		Cursor cursor = db.query("city", new String[]{"id", "p_id", "name"}, "p_id = ?", new String[]{provinceId}, null, null, null);
		List<Region> regions = new ArrayList<Region>();

		if (cursor.moveToFirst()) {
			do {
				Region region = new Region();
				region.id = cursor.getString(0);
				region.parentId = cursor.getString(1);
				region.name = cursor.getString(2);
				regions.add(region);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return regions;
	}

	/**
	 * 根据城市获得所属省份
	 * @param cityName
	 */
	public String[] findCityIds(String cityName) {
		Cursor cursor = db.query("city", new String[]{"id", "p_id"}, "name = ? ", new String[]{cityName}, null, null, null);
		// Both slots stay null when no city has that name. If several cities share the name, the
		// last row's ids are returned.
		String[] result = new String[2];

		if (cursor.moveToFirst()) {
			do {
				result[0] = cursor.getString(0);
				result[1] = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return result;
	}

	/**
	 * 获取全部省份
	 */
	public List<Region> listProvinces() {
		// Rows come ordered by id, and parentId stays "" for provinces.
		Cursor cursor = db.query("province", new String[]{"id", "name"}, null, null, null, null, "id");
		List<Region> list = new ArrayList<Region>();

		if (cursor.moveToFirst()) {
			do {
				Region province = new Region();
				province.id = cursor.getString(0);
				province.name = cursor.getString(1);
				list.add(province);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}
}
