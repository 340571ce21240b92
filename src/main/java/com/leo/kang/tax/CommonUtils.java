/*
 * Copies a SQLite database bundled as a raw resource into the app's databases folder on first use,
 * then opens it to read tax-rate rows: either a full row by id as a TaxRate, or every area name
 * for a list. Each query gets its own connection from openDatabase and closes it before returning,
 * so no connection is shared between calls. It also reads the installed version name for display.
 */
package com.leo.kang.tax;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
	
	private static final String TAG = "CommonHelper.java";
    private static final String DATABASE_PATH = "/data/data/com.leo.kang.tax/databases/";
    /**
     * The file is copied only when it is absent, so a changed bundled database reaches a device
     * that already has a copy only if this name changes.
     */
    private static final String DATABASE_FILENAME = "taxrate2.0.db";
    /**
     * A file with this name in the same folder is deleted on every open.
     */
    private static final String OLD_DATABASE_FILENAME = "sentencedb.db";
	
    /**
     * Returns an open database, or null if any step throws. The caller owns the connection and
     * must close it.
     */
    public static SQLiteDatabase openDatabase(Context context) {
    	SQLiteDatabase db = null;
    	try {

    		String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
    		File    dir = new File(DATABASE_PATH);
    		File    oldDatabaseFile = new File(DATABASE_PATH + "/" + OLD_DATABASE_FILENAME);
    		if (oldDatabaseFile.exists())
    			oldDatabaseFile.delete();
    		// 如果目录不存在，创建这个目录
    		if (!dir.exists())
    			dir.mkdir();

    		// 如果数据库文件不存在，从Raw中释放数据库文件   
    		if (!(new File(databaseFilename)).exists()) {

    			// try-with-resources closes both streams even when the copy throws part way.
    			try (InputStream is = context.getResources().openRawResource(R.raw.taxrate);
    					FileOutputStream fos = new FileOutputStream(databaseFilename)) {
    				byte[] buffer = new byte[8192];
    				int count = 0;
    				// read blocks until at least one byte is available or returns -1 at the end,
    				// so the test > 0 ends the loop only at the end of the stream.
    				while ((count = is.read(buffer)) > 0) {
    					fos.write(buffer, 0, count);
    				}
    			}
    		}
    		db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

    	} catch (Exception e) {
    		if (db != null)
    			db.close();
        	e.printStackTrace();
    	}

    	return db;
    }
    
    /**
     * Column order must match the TaxRate constructor's parameter order. No matching row, or a
     * database that can't be opened, gives null; with several rows the last one wins. The
     * database is closed again before returning.
     */
    public static TaxRate getTaxRateById(Context context,String id) {
		SQLiteDatabase db = openDatabase(context);
		Cursor c = null;
		TaxRate tr = null;
		if (db == null)
			return tr;
		try {
			String taxratelist = "taxratelist";
			String columns[] = {"area_zh", "area_en" ,"p_pension", "p_health", "p_unemployment", "p_housingfund", "e_pension", "e_health", "e_unemployment", "e_injury", "e_maternity", "e_housingfund", "capnumber"};
			String selection = "id=?";
			String[] selectionArgs = new String[] {id};
			c = db.query(taxratelist, columns, selection, selectionArgs, null, null, null);
			// With no rows, getCount is 0, so the loop body never runs and tr stays null.
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				
				tr = new TaxRate(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
						c.getString(4), c.getString(5), c.getString(6), c.getString(7),
						c.getString(8), c.getString(9), c.getString(10), c.getString(11),
						c.getString(12));
				c.moveToNext();
			}
		} catch (SQLException sqle) {
			// Toast needs a thread that can show UI. After the failure the method returns whatever
			// row was built before it, or null.
			Toast.makeText(context, "Read record error:" + sqle.toString(),
					Toast.LENGTH_LONG).show();
		} finally {
			if (c != null)
				c.close();
			// The db == null case returned before the try, so db is non-null when finally runs.
			if (db.isOpen())
				db.close();
		}
		return tr;
    }
    
    /**
     * One map per row under the key "area", in the order SQLite returns them since no ORDER BY is
     * given. An empty table, or a database that can't be opened, gives an empty list.
     */
    public static List<Map<String, Object>> getTaxAreaList(Context context) {
		SQLiteDatabase db = openDatabase(context);
		Cursor c = null;
		List<Map<String,Object>> areaTaxList = new ArrayList<Map<String,Object>>();
		String[] columns = {"area_zh"};
		if (db == null)
			return areaTaxList;
		try {
			String taxratelist = "taxratelist";
			c = db.query(taxratelist, columns, null, null, null, null, null);
			// With an empty table, getCount is 0 and the list is returned empty.
			c.moveToFirst();
			
			for (int i = 0; i < c.getCount(); i++) {
				Map<String,Object> item = new HashMap<String,Object>();
				item.put("area", c.getString(0));
				areaTaxList.add(item);
				c.moveToNext();
			}
		} catch (SQLException sqle) {
			Toast.makeText(context, "Read record error:" + sqle.toString(),
					Toast.LENGTH_LONG).show();
		} finally {
			if (c != null)
				c.close();
			if (db.isOpen())
				db.close();
		}
		return areaTaxList;
	}
    
    /**
     * Returns "" when the package has no version name or the lookup throws; it never returns null.
     */
    public static String getAppVersionName(Context context) {
    	String versionName = "";
    	try {
    		PackageManager pm = context.getPackageManager();
    		PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
    		versionName = pi.versionName;
    		return versionName==null || versionName.length() <= 0 ? "" : versionName;
    	} catch (Exception e) {
    		Log.e(TAG, "Exception", e);
    	}
    	return versionName;
    }
}
