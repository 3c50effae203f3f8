package com.brabelor.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.fiftybengalirhymes.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	private String DB_NAME = "";

	private SQLiteDatabase db;
	private String myPath;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 * @param strDbName
	 */
	public DatabaseHelper(Context context, String strDbName) {

		super(context, strDbName, null, 1);
		this.myContext = context;

		try {
			DB_NAME = strDbName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */

	public void createDatabase() {

		try {

			boolean dbExist = checkDatabase();

			if (!dbExist) {

				this.getReadableDatabase();

				copyDatabse();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDatabase() {

		SQLiteDatabase checkDb = null;

		try {
			try {
				myPath = Constant.DB_PATH + DB_NAME;
				checkDb = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);
			} catch (SQLException e) {
			}

			if (checkDb != null) {

				checkDb.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return checkDb != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 */
	private void copyDatabse() {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {

			// Open your local db as the input stream
			myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = Constant.DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[2048];
			int length;

			while ((length = myInput.read(buffer)) > 0) {
				try {
					myOutput.write(buffer, 0, length);
				} catch (Exception e) {
					throw e;
				}
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Drops the empty or partial file, so that the next createDatabase copies again.
			new File(Constant.DB_PATH + DB_NAME).delete();
		} finally {
			DownloadHelper.closeStreams(myInput, myOutput);
		}
	}
	
	public void setAsDownloaded(String strVideoFileName, int isDownloaded)  
	{
		try 
		{
			SQLiteDatabase db =
					this.getWritableDatabase();
			
			db.execSQL("insert into DownloadedRhymes values(?,?)",
					new Object[] { strVideoFileName, String.valueOf(isDownloaded) });
			
			if(db != null)
			{
				db.close();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public int checkIsDownloaded(String strVideoFileName)
	{
		int isDownloaded = 0;
		
		try 
		{
			// Open the database at the path set by checkDatabase/openDatabase
			db = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			
			String strQuery = "select isDownloaded from DownloadedRhymes" +
					" where  VideoName=?";
			
			Cursor c = db.rawQuery(strQuery, new String[] { strVideoFileName });
			
			c.getCount();
			
			if (c.moveToFirst())  
			{ 
				do  
				{  
					isDownloaded = Integer.parseInt(c.getString(0));
				}
				while (c.moveToNext());
			} 
			
			if(c != null)
			{
				c.close();
			}
			
			if(db != null)
			{
				db.close();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return isDownloaded;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public synchronized void close() {
		super.close();
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDatabase() {
		try {
			myPath = Constant.DB_PATH + DB_NAME;
			db = SQLiteDatabase
					.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
