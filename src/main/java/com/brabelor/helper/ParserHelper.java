/*
 * Fetches and stores the app's JSON data: the main JSON is downloaded from the URL in the string
 * resources, encrypted with EncryptionHelper and written into DownloadHelper's external folder,
 * and the bundled asset copy can be copied to external or internal storage. parseVersion fetches a
 * version JSON, turns it into an AudioContainer with Gson and saves an encrypted copy. The stream
 * helpers read a whole stream into one string and turn strings back into UTF-8 streams for the
 * writers.
 */
package com.brabelor.helper;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.data.MyLog;
import com.brabelor.entity.AudioContainer;
import com.brabelor.fiftybengalirhymes.R;
import com.brabelor.fiftybengalirhymes.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class ParserHelper {


	private DownloadHelper downloadHelper;
	Context context;
	Utilities mUtilities;
	/**
	 * Both come from string resources in the constructor; JSON_NAME_IN_ASSETS names the asset and
	 * the stored copies.
	 */
	String JSON_NAME_IN_ASSETS,JsonUrl;
	EncryptionHelper encryptionHelper;

	public ParserHelper(Context context){
		this.context=context;
		downloadHelper=new DownloadHelper(context);
		mUtilities=new Utilities(context);
		JsonUrl=context.getString(R.string.main_json_url);
		JSON_NAME_IN_ASSETS=context.getString(R.string.main_json_name);
		try{
		encryptionHelper=EncryptionHelper.getInstance(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Unlike DownloadHelper's overload, keeps the given name whole, extension included, so
	 * parseVersion's file is saved as Version.json; it closes the caller's stream.
	 */
	public boolean CopyXmlFileFromServer(String strServerXmlURL,
			InputStream ins) {
		String strLocalFilePath = strServerXmlURL;

		MyLog.w("writing file", strServerXmlURL + ":" + strLocalFilePath);
		OutputStream out = null;
		try {
			File f=new File(new DownloadHelper(context).getStrDefaultFolder());
			if (!f.exists()) {
				f.mkdirs();
			}

			File outFile = new File(new DownloadHelper(context).getStrDefaultFolder() + "/" + strLocalFilePath);

			MyLog.d("DOWNOAD HELPER", "to " + outFile.getPath());
			
			if (outFile.exists()) {
				outFile.delete();
			}
			
			out = new FileOutputStream(outFile);
			copyFile(ins, out);
			ins.close();
			ins = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DownloadHelper.closeStreams(ins, out);
		}
		return true;

	}

	/**
	 * Reads the stream as lines joined without their breaks. A read that fails partway throws, so
	 * no cut-off text is taken as whole.
	 */
	public String convertStreamToString(InputStream is) throws IOException {

		StringBuilder sb = new StringBuilder();

		String line = null;

		BufferedReader reader = null;

		try {

			reader = new BufferedReader(new InputStreamReader(is));

			while ((line = reader.readLine()) != null) {

				sb.append(line);
			}
		} catch (IOException e) {

			e.printStackTrace();
			throw e;

		} finally {

			if (reader != null) {

				try {

					reader.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}

	/**
	 * The argument is replaced by the configured asset name, so that asset is copied, unencrypted,
	 * under its full name, overwriting any existing file.
	 */
	public boolean copyFileFromAssets(String fileName) {
		fileName=JSON_NAME_IN_ASSETS;
		MyLog.d("ParserCls", "started copying file from assets");
		AssetManager assetManager = context.getAssets();
		String dest = downloadHelper.getStrDefaultFolder() + "/" + fileName;
		String rootPath = downloadHelper.getStrDefaultFolder() + "/";
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		File f = null;
		try {
			f = new File(downloadHelper.getStrDefaultFolder(), fileName);
			in = assetManager.open(fileName);
			out = new FileOutputStream(f);
			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
			MyLog.d("ParserCls", "success copying file from assets");
			return true;
		} catch (IOException e) {
			MyLog.d("ParserCls", "failure copying file from assets");
			e.printStackTrace();
		} finally {
			DownloadHelper.closeStreams(in, out);
		}
		return false;
	}

	/**
	 * Writes the asset text into the app's internal files folder twice: through a FileWriter, then
	 * through openFileOutput, which targets the same file in getFilesDir and replaces it. Line
	 * breaks are gone, since convertStreamToString joins lines without them.
	 */
	public boolean copyFileFromAssetsToInternalStorage(String fileName) {
		fileName = JSON_NAME_IN_ASSETS;
		MyLog.d("TAG", "copyFileFromAssetsToInternalStorage started copying file from assets");
		BufferedWriter bw = null;
		FileOutputStream fos = null;
		try {
			bw = new BufferedWriter(new FileWriter(new File(
					context.getFilesDir() + File.separator + fileName)));
			InputStream open = context.getAssets().open(fileName);
			String str = convertStreamToString(open);
			bw.write(str);
			bw.close();
			fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fos.write(str.getBytes());
			fos.close();
			MyLog.d("TAG", "copyFileFromAssetsToInternalStorage finished copying file from assets");
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			DownloadHelper.closeStreams(null, fos);
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MyLog.d("TAG", "copyFileFromAssetsToInternalStorage failed copying file from assets");
		return false;
	}

	/**
	 * Downloads the main JSON file, encrypts it and stores it locally.
	 * 
	 * @return true if the file was stored
	 */
	public boolean downloadMainJSONFile() {
		boolean success = false;
		try {
			URL url = new URL(JsonUrl);
			URLConnection conexion = url.openConnection();
			System.setProperty("http.keepAlive", "false");
			conexion.connect();
			InputStream ins = conexion.getInputStream();
			String text = convertStreamToString(ins);
			
			// If encryption throws, the error is only logged and the plain text is stored instead.
			try {
				text=encryptionHelper.encryptString(text);
			}catch(Exception e){
				e.printStackTrace();
			}
			ins = getStreamFromString(text);
			// This overload strips the extension, so a name like main.json is saved as main,
			// beside the asset copy kept as main.json. A name without a dot makes substring throw,
			// and that exception escapes, since only IOException is caught here.
			success = downloadHelper.CopyXmlFileFromServer(
					JSON_NAME_IN_ASSETS, ins);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the result is a stream over the
	 * whole text.
	 */
	public InputStream getStreamFromString(String text) {
		InputStream ins = null;
		try {
			ins = new ByteArrayInputStream(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ins;
	}

	/**
	 * Returns null when offline or when the fetch or parse fails; the JsonUrl parameter, not the
	 * field, is fetched. If parsing succeeds but encrypting or saving fails, the parsed container
	 * is still returned.
	 */
	public AudioContainer parseVersion(String JsonUrl, String remoteVersion) {
		AudioContainer container = null;
		GsonBuilder gsonb = new GsonBuilder();
		// Date fields in the JSON are read with this month/day/two-digit-year, 12-hour pattern.
		gsonb.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonb.create();
		boolean blnIsConnected = mUtilities.isOnline();
		if (blnIsConnected) {
			try {
				URL url = new URL(JsonUrl);
				URLConnection conexion = url.openConnection();
				System.setProperty("http.keepAlive", "false");
				conexion.connect();
				InputStream ins = conexion.getInputStream();
				String text = convertStreamToString(ins);

				container = gson.fromJson(text, AudioContainer.class);
				CopyXmlFileFromServer("Version.json",
						getStreamFromString(EncryptionHelper.getInstance(context).encryptString(text)));

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return container;
	}

	/**
	 * Same chunked copy as DownloadHelper's; it leaves closing to the callers.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
