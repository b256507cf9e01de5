/*
 * Checks a remote info file for a newer dictionary database and records its version and sizes in
 * default SharedPreferences. chk builds the file's URL from a string resource, downloads it with
 * getPageByUrl and parses four integers. It then passes the same text to AdsHelper.getXMLAdsData
 * and returns the remote version only when it exceeds both the installed and the bundled version.
 * The network call blocks until it finishes.
 */
package com.galdanix.dict.enrufl.free;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckUpdate {
	    
     MyApplication myAppContext;

	public CheckUpdate(MyApplication myapp) {
    	myAppContext = myapp;
    }
    
	public int chk(AdsHelper adsHelper) {
    	// The baseline is the larger of the installed and bundled versions; 5 and 7 give 7, so a
    	// remote 8 is saved and returned while a remote 7 returns 0.
    	int ver = myAppContext.getDB().getCurrentDBVersion();
    	int strVer = Integer.parseInt(myAppContext.getString(R.string.dbversion));
    	if (strVer > ver)
    		ver = strVer;
    	int updatedVer = 0;
    	
    	String urlxml = myAppContext.getString(R.string.dictweblocation).replaceAll("www.dict-old.example", "www.dict-new.example");
    	// Turns a path ending in a numeric folder and dict.db.zip, such as /12/dict.db.zip, into
    	// /dictshortinfo.xml in the parent folder.
    	urlxml = urlxml.replaceAll("/([0-9]+)/dict.db.zip", "/" + "dictshortinfo.xml");
    	String xmlstring = getPageByUrl(urlxml);
    	if (!xmlstring.equals(""))
    	{
    		// Text lacking either the XML declaration or the closing resources tag is ignored, and
    		// chk returns 0.
    		if ((xmlstring.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>") && xmlstring.contains("</resources>")))
    		{
    			try
    			{
    				// A missing tag leaves text that parseInt rejects, so the catch returns 0
    				// before getXMLAdsData is called or anything is saved.
    				updatedVer = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"dbversion\">", "").replaceAll("</string>(.*)", ""));
					int dictdbsize = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"dictdbsize\">", "").replaceAll("</string>(.*)", ""));
					int dictdbzipsize = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"dictdbzipsize\">", "").replaceAll("</string>(.*)", ""));
					int imagessize = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"imagessize\">", "").replaceAll("</string>(.*)", ""));
					 	
					// Runs before the version comparison, so ad settings are refreshed even when
					// no update exists.
					adsHelper.getXMLAdsData(xmlstring);
	    			
	    			if (updatedVer > ver)
	    			{
	    				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(myAppContext);
	    			    SharedPreferences.Editor editor = prefs.edit();
	    			    editor.putInt("updated_dbversion", updatedVer);
	    			    editor.putInt("updated_dictdbsize", dictdbsize);
	    			    editor.putInt("updated_dictdbzipsize", dictdbzipsize);
	    			    editor.putInt("updated_imagessize", imagessize);
	    			    editor.commit();
	    			}
	    			else
	    				updatedVer = 0;
    			}
    			catch (Exception e) {
    				updatedVer = 0;
    			}		
    		}
    	}
    	return updatedVer;
    }
	
	/**
	 * Returns the response body for status 200, and an empty string for any other status or any
	 * exception; each call makes its own client and shuts its connection manager down in finally.
	 */
	public static String getPageByUrl(String urlStr)
	{
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(urlStr);
		String str = "";
		try
		{
			HttpResponse resp = httpClient.execute(httpGet); 
			if(resp.getStatusLine().getStatusCode() == 200) 
			{
		
				HttpEntity entity = resp.getEntity(); 
				InputStream is = entity.getContent();        	
		
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuilder builder = new StringBuilder();
				String line = null;
				while((line = reader.readLine()) != null) 
				{
					builder.append(line);
				}
		
				is.close();
		
				str = builder.toString();
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		return str;
	}
}
