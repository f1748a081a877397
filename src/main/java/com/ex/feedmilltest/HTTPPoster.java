/*
 * Static helpers that send one request to a URL with Apache HttpClient and return a single string
 * from the reply. doPostRequest sends the JSON array's text as the POST body, and doGetRequest
 * sends a GET. Both read only the first line of the response, parse it as a JSON array and return
 * its first element, so a reply line of ["S"] yields S. Errors are not caught here and reach the
 * caller.
 */
package com.ex.feedmilltest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class HTTPPoster {
	public HTTPPoster() {
	}

	public static String doPostRequest(String url, JSONArray c)
			throws ClientProtocolException, IOException, Exception {

		// The array's compact JSON text becomes the raw body.
		StringEntity stringEntity = new StringEntity(c.toString());

		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(stringEntity);

		// Each call creates its own client.
		HttpClient httpClient = new DefaultHttpClient();

		HttpResponse httpResponse = null;

		BufferedReader in = null;
		String page = "";
		try {
			httpResponse = httpClient.execute(httpPost);

			in = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent()));

			// Only the first line is read; any later lines are ignored.
			page = in.readLine();

			in.close();
			JSONArray j = new JSONArray(page);

			// getString(0) turns the first element into a string; an empty array makes it throw a
			// JSONException.
			page = j.getString(0);

		} finally {
			// Closes the reader again when an exception skipped the close above.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		return page;

	}
	public static String doGetRequest(String url) throws Exception  {
		  BufferedReader in = null;
		  String page = "";
		  try {
		    HttpGet httpGet=new HttpGet();
			httpGet.setURI(new URI(url));
			HttpClient client = new DefaultHttpClient();
		    HttpResponse response = client.execute(httpGet);
		    in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		    page = in.readLine(); 
		    in.close();
		    JSONArray j = new JSONArray(page);
	    	page = j.getString(0);
		  } finally {
		    if (in != null) {
		      try {
		        in.close();
		      } catch (IOException e) {

		        e.printStackTrace();
		      }
		    }
			}
			return page;

	}
}
