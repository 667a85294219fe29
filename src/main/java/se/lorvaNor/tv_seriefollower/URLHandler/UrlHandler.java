package se.lorvaNor.tv_seriefollower.URLHandler;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lorvaNor.tv_serie_follower.SearchActivity;
import se.lorvaNor.tv_serie_follower.utils.TvSeries;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

/**
 * Fetches JSON from the trakt API for the handlers, and runs the search of the older
 * SearchActivity.
 */
public class UrlHandler {

    SearchActivity search;

    /**
     * @return the body of an HTTP GET of the url, or "" when the request fails, so that the
     *         callers' parsing ends in a JSONException
     */
    public String urlToJson(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Decoding once, after all bytes are in, keeps whole any UTF-8 character that is split
            // across two reads.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("urlToJson", e.toString());
            return "";
        }
    }

    //fills the shared series list with the series found for searchText and updates the activity
    public void searchSerie(String searchText, SearchActivity search, boolean titleOrKeyword) {
        // Kept for onPostExecute. If a second search starts before the first ends, both tasks
        // update the later activity.
        this.search = search;
        // searchText goes into the path unencoded, so it must already be URL-safe, like the
        // hyphenated "harbour-lights".
        new ReadTheJSONURLTask().execute("http://api.trakt.tv/search/shows.json/YOUR_API_KEY/" + searchText);
    }

    private class ReadTheJSONURLTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... searchURL) {
            return urlToJson(searchURL[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, so a failed or empty answer leaves an empty list rather than the
            // previous results.
            TvSeriesMethods.getInstance().clearList();
            try {
                // The "" of a failed request fails here, which leaves no series. A bad entry stops
                // the loop and keeps the series added before it.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    TvSeries s = new TvSeries();
                    s.setTitle(json_data.getString("title"));
                    s.setSmallPlot(json_data.getString("overview"));
                    s.setImageURL(json_data.getJSONObject("images").getString("poster"));
                    s.setRating(json_data.getJSONObject("ratings").getDouble("percentage"));
                    TvSeriesMethods.getInstance().addLorvaNor(s);
                }
            } catch (JSONException e) {
                Log.e("Json exception series", e.toString());
            }
            // Runs after any failure too, so the dialog never stays open.
            SearchActivity.pDialog.dismiss();
            search.updateList();
        }
    }
}
