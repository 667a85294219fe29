/*
 * Runs a show search in the background and loads the results into the shared TvSeriesMethods
 * series list for SerieActivity. searchSerie empties that list and starts the task. doInBackground
 * downloads the JSON text through UrlHandler. onPostExecute then turns up to 15 array entries into
 * TvSeries objects, dismisses SerieActivity's shared progress dialog, and calls either
 * noDataToShowGoToMainScreen or updateList on the activity.
 */
package se.lorvaNor.tv_seriefollower.URLHandler;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lorvaNor.tv_serie_follower.SerieActivity;
import se.lorvaNor.tv_serie_follower.utils.TvSeries;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

    public class JSONHandlerSeries {

        public String searchedSerie = "";
        private String jsonData;
        ProgressDialog pD;
        private int maxlength;
        SerieActivity search;
        private boolean noData;

        public void searchSerie(String searchedSerieTitle, SerieActivity search, boolean titleOrKeyword){

            searchedSerie = searchedSerieTitle;
            // The list is emptied before the download starts, so new results replace the previous
            // search's entries instead of adding to them.
            TvSeriesMethods.getInstance().clearList();


            // The title is appended as given; unlike the season and episode handlers, this URL
            // gets no character stripping in doInBackground.
            new ReadTheJSONURLTask().execute("http://api.trakt.tv/search/shows.json/YOUR_API_KEY/" + searchedSerie);
            this.search = search;
        }

        private class ReadTheJSONURLTask extends AsyncTask<String, Integer, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... searchURL) {
                String apiURLSeasonAndSerie = searchURL[0];

                //Creating the UrlHandler and giving the string the to urlTJson method

                UrlHandler uh = new UrlHandler();
                // It returns with the entire JSON
                return uh.urlToJson(apiURLSeasonAndSerie);

            }

            @Override
            protected void onPostExecute(String result) {
                //When the doInBackground method is finished the onPostExecute method is started here comes the parsing of the JSON
                //The use of try and catch are used to prevent exceptions

                JSONArray jsonArray;
                try {
                    jsonData = result;
                    // A response that is not a JSON array throws here, noData stays false, and
                    // updateList is still called.
                    jsonArray = new JSONArray(jsonData);
                    if(jsonArray.length()>0) {



                    for (int i=0;i < jsonArray.length();i++) {

                        // with the if condition the max items in the list view is controlled
                        if(maxlength < 15){


                            TvSeries s = new TvSeries();
                            JSONObject json_data = jsonArray.getJSONObject(i);

                            // images and ratings are nested objects, read as strings and parsed
                            // again.
                            JSONObject json_data2 = new JSONObject(json_data.getString("images"));
                            JSONObject json_dataRatings = new JSONObject(json_data.getString("ratings"));
                            // A percentage of "85" becomes 85.0, which SearchListAdapter shows as
                            // "Rating:85.0/100".
                            double tmpRating = Double.parseDouble(json_dataRatings.getString("percentage"));
                            s.setTitle(json_data.getString("title"));
                            s.setSmallPlot(json_data.getString("overview"));
                            s.setImageURL(json_data2.getString("poster"));
                            s.setRating(tmpRating);
                            // If a later entry throws JSONException, the series already added stay
                            // in the list.
                            TvSeriesMethods.getInstance().addLorvaNor(s);
                            maxlength += 1;}
                    }

                }else{

                    noData = true;
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Json exception series", e.toString());
                }

                // This runs after a parse error too, so the dialog is closed on every path.
                SerieActivity.pDialog.dismiss();
                if(noData){
                    search.noDataToShowGoToMainScreen();
                }else{
                    search.updateList();		}
            }

        }


    }
