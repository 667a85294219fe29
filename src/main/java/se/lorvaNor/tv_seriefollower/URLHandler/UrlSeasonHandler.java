package se.lorvaNor.tv_seriefollower.URLHandler;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lorvaNor.tv_serie_follower.SeasonActivity;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

public class UrlSeasonHandler {

	public String searchedSerie= "";
	private String jsonData;
	SeasonActivity search;
	ProgressDialog pD;
	int index;
	
	//this method does the .execute on the ReadTheJSONURLTask
	public void searchSerie(String lorvaNorShort, SeasonActivity search, int index){

		searchedSerie = lorvaNorShort;
		this.index = index;
		// The series name is appended to the URL as given, with no encoding.
		new ReadTheJSONURLTask().execute("http://api.trakt.tv/show/seasons.json/YOUR_TRAKT_API_KEY/"+searchedSerie);		
		// The activity is stored after execute starts; onPostExecute runs on the main thread after
		// this method returns, so search is set by then.
		this.search = search;
	}
	private class ReadTheJSONURLTask extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		//this method gathers the JSON data for the searched series and "pass" it in to onPostExecute
		@Override
		protected String doInBackground(String... searchURL) {
			String result = "";

			try {
				String urlString = searchURL[0];
				URL url = new URL(urlString);
				URLConnection connect = url.openConnection();

				BufferedReader in = new BufferedReader(new InputStreamReader(connect.getInputStream()));
				String trakData;
				StringBuilder jsonTrakData = new StringBuilder();
				try {
					while((trakData = in.readLine()) != null){
						jsonTrakData.append(trakData + "\n");
					}
				} finally {
					in.close();
				}
				result = jsonTrakData.toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If the request fails, result stays empty and is passed on to onPostExecute.
			Log.d("season json result", result);
			return result;
		}

		//fill the season list from the JSON data and update the activity.
		@Override
		protected void onPostExecute(String result) {

			try {
				// The shared season list is cleared before parsing, so if the JSON cannot be read
				// the list stays empty.
				TvSeriesMethods.getInstance().getSeasonList().clear();
				jsonData = result;
				JSONArray jsonArray = new JSONArray(jsonData);
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonBlock = jsonArray.getJSONObject(i);

					// Season "0" is left out of the list, so a show with seasons 0, 1 and 2 lists
					// "Season 1" and "Season 2".
					if (!jsonBlock.getString("season").equals("0")){
						//adds descriptive text to the season to make it easier to udnerstand. 
						TvSeriesMethods.getInstance().getSeasonList().add("Season " + jsonBlock.getString("season"));
					}

				}
				
				

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This is called even when parsing failed, so the activity always refreshes, possibly
			// to an empty list.
			search.updateSeasonList();
			
		}	}
}
