/*
 * Saves files into a folder under the app's directory on external storage: a bundled asset, a file
 * fetched from a URL, or the bytes of a stream the caller already opened. One copy loop does each
 * write, and failures come back as false. A URL's local name is its last path segment without the
 * extension, and isFileExists uses the same rule, so it can tell whether a URL was already saved.
 * closeStreams is the shared cleanup, also used by the other helpers, and runs in each finally so
 * a copy that fails midway still releases both streams.
 */
package com.brabelor.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.brabelor.data.MyLog;
import com.brabelor.utils.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper 
{
	/*  Constructor: Initializes a new instance of the DownloadHelper class
	 * 
	 * Summary: Also gets the external storage directory.
	 */
	
	final String TAG = "DownloadHelper";
	/**
	 * Every write and lookup in this class resolves against this folder; getStrDefaultFolder lets
	 * other helpers write to the same place.
	 */
	String strDefaultFolder="";
	Context context;

	public DownloadHelper(Context context) 
	{
		this.context = context;
		strDefaultFolder=Environment.getExternalStorageDirectory() + "/Android/data/" +context.getApplicationContext().getPackageName () +"/files/";
	}

	/**
	 * Moves bytes in 1024-byte chunks until read returns -1 at end of stream; it neither flushes
	 * nor closes, which the callers do.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException 
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) 
		{
			out.write(buffer, 0, read);
		}
	}
	
	/**
	 * Replaces header.xml in the target folder with the asset copy, making the folder first if
	 * needed. A FileNotFoundException, whether from opening the asset or creating the output file,
	 * shows the card-unavailable toast; any other failure is only logged; both return false.
	 */
	private boolean copyXmlFromAssets(){
		AssetManager assetManager = context.getAssets();
   	  String filename = "header.xml";
   	  InputStream in = null;
   	  OutputStream out = null;
   	  File outFile = null;
   	try {
		in = assetManager.open(filename);
		 String rootPath = strDefaultFolder;
			File file=new File(rootPath);
			if(!file.exists()){
				file.mkdirs();
			}
			outFile = new File(rootPath + "/" + filename);
   	  if(outFile.exists()){
       	  outFile.delete();
         }
           out = new FileOutputStream(outFile);
           copyFile(in, out);
           // Each stream is closed and nulled on success so the closeStreams call in finally skips
           // it.
           in.close();
           in = null;
           out.flush();
           out.close();
           out = null;
	} catch (FileNotFoundException e) {
		e.printStackTrace();
		Toast toast = Toast.makeText(context,
				AppConstants.SDCardNotAvailable,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return false;
	} catch (Exception e) {
   	  Log.e(TAG, "Failed to copy asset file: " + filename, e);
   	e.printStackTrace();
   	 return false;
    } finally {
		closeStreams(in, out);
    }
    return true;
	}
	
	public boolean CopyXmlFileFromServer(String strServerXmlURL)
	{
		InputStream ins = null;
		OutputStream out = null;
		
		String strLocalFilePath = strServerXmlURL;
		// Takes the text between the last slash and the last dot, so a/b/Main.json becomes Main. A
		// URL with no dot after its last slash makes substring throw here, before the try, so that
		// exception reaches the caller.
		strLocalFilePath = strLocalFilePath.substring(strLocalFilePath.lastIndexOf("/") + 1,strLocalFilePath.lastIndexOf("."));
		
		MyLog.w(TAG, "writing file " + strServerXmlURL + ":" + strLocalFilePath);

		try 
		{
			URL url = new URL(strServerXmlURL);
			
			URLConnection conexion = url.openConnection();
			
			// Sets the process-wide property that turns off HTTP keep-alive.
			System.setProperty("http.keepAlive", "false");

			conexion.connect();
			ins = conexion.getInputStream();
			
			String rootPath = strDefaultFolder;

			File file = new File(rootPath);

			if (!file.exists()) 
			{
				file.mkdirs();
			}

			File outFile = new File(rootPath + "/" + strLocalFilePath);
			MyLog.d("DOWNOAD HELPER", "to "+outFile.getPath());

			if (outFile.exists()) 
			{
				outFile.delete();
			}

			out = new FileOutputStream(outFile);
			copyFile(ins, out);
			ins.close();
			ins = null;
			out.flush();
			out.close();
			out = null;

		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();

			// A file missing on the server fails before ins is set; only a file that can't be
			// written points at the card.
			if (ins == null)
			{
				return false;
			}

			Toast toast = Toast.makeText(context, AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			return false;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			closeStreams(ins, out);
		}
		return true;

	}

	/**
	 * Writes a stream the caller opened, under the same derived name; once inside the try, this
	 * method owns the stream and closes it on success or, through finally, on failure.
	 */
	public boolean CopyXmlFileFromServer(String strServerXmlURL, InputStream ins) 
	{
		OutputStream out = null;
		String strLocalFilePath = strServerXmlURL;
		strLocalFilePath = strLocalFilePath.substring(strLocalFilePath.lastIndexOf("/") + 1,strLocalFilePath.lastIndexOf("."));
		MyLog.w("writing file", strServerXmlURL + ":" + strLocalFilePath);
		try 
		{
			String rootPath = strDefaultFolder;
			File file = new File(rootPath);

			if (!file.exists()) 
			{
				file.mkdirs();
			}

			File outFile = new File(rootPath + "/" + strLocalFilePath);
			MyLog.d("DOWNOAD HELPER", "to "+outFile.getPath());

			// An existing file is overwritten by the output stream
			out = new FileOutputStream(outFile);
			copyFile(ins, out);
			ins.close();
			ins = null;
			out.flush();
			out.close();
			out = null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			closeStreams(ins, out);
		}
		return true;

	}

	/**
	 * Closes both streams where set, as a copy that fails partway leaves them open.
	 */
	static void closeStreams(InputStream in, OutputStream out)
	{
		// Each stream gets its own try so a failing input close still lets the output close.
		try
		{
			if (in != null)
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			if (out != null)
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies the same last-segment-without-extension rule to the path and checks that file in the
	 * target folder. It creates the folder when missing, and a path without a suitable dot throws
	 * inside the try, which yields false.
	 */
	public boolean isFileExists(String strFilePath)
	{
		boolean blnIsFileExists = false;
		
		try 
		{
		
			String strLocalFilePath = strFilePath;
			String strXMLFileName = strLocalFilePath.substring(strLocalFilePath.lastIndexOf("/") + 1,strLocalFilePath.lastIndexOf("."));
			
			String rootPath = strDefaultFolder;

			File dir = new File(rootPath);
			
			if (!dir.exists()) 
			{
				dir.mkdirs();
			}
			
			File file = new File(rootPath + "/" + strXMLFileName);

			if (file.exists()) 
			{
				blnIsFileExists = true;
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return blnIsFileExists;
	}
	
	public String getStrDefaultFolder() {
		return strDefaultFolder;
	}
}
