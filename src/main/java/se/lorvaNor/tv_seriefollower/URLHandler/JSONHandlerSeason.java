package se.lorvaNor.tv_seriefollower.URLHandler;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lorvaNor.tv_serie_follower.SeasonActivity;
import se.lorvaNor.tv_serie_follower.SerieActivity;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

    public class JSONHandlerSeason {
        public String searchedSerie = "";
        private String jsonData;
        SeasonActivity search;
        int index;
        public void searchSerie(String searchedSerieTitle, SeasonActivity search, int index){

            searchedSerie = searchedSerieTitle;
            this.index = index;
            // The title is appended to the URL as it is, so it must already be in a form the URL
            // can carry.
            new ReadTheJSONURLTask().execute("http://api.trakt.tv/show/seasons.json/YOUR_API_KEY/" + searchedSerie);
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

                apiURLSeasonAndSerie = apiURLSeasonAndSerie.replace("'", "");
                apiURLSeasonAndSerie = apiURLSeasonAndSerie.replace("\u00c3\u00a5", "");
                apiURLSeasonAndSerie = apiURLSeasonAndSerie.replace("\u00c3\u00a4", "");
                apiURLSeasonAndSerie = apiURLSeasonAndSerie.replace("\u00c3\u00b6", "");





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
                    // The list is cleared before parsing, so a failed parse leaves it empty rather
                    // than stale.
                    TvSeriesMethods.getInstance().getSeasonList().clear();

                    jsonData = result;
                    jsonArray = new JSONArray(jsonData);

                    //Here is the check for no results from the API
                    //If there is no result the activity is told that there are no seasons

                    if(jsonArray.length()<1){
                        search.noSeasonsToShow();
                        SerieActivity.pDialog.dismiss();
                        // This return skips the sorting and updateSeasonList at the end of the
                        // method.
                        return;
                    }

                    for (int i=0;i < jsonArray.length();i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // Season "0" is skipped, so it is never listed.
                        if(json_data.getString("season").equals("0")) continue;

                        TvSeriesMethods.getInstance().getSeasonList().add(json_data.getString("season"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Json exception seasons", e.toString());
                }


                ArrayList<Integer> iList = new ArrayList<Integer>();

                // Every stored season must be an integer string, or parseInt throws
                // NumberFormatException, which this method does not catch.
                for (int x = 0; x < TvSeriesMethods.getInstance().seasonList.size(); x++) {

                    int temp = Integer.parseInt(TvSeriesMethods.getInstance().seasonList.get(x));
                    iList.add(temp);
                }

                // Seasons are sorted as numbers, so "10" comes after "9" instead of after "1" as a
                // string sort would put it.
                Collections.sort(iList);

                TvSeriesMethods.getInstance().getSeasonList().clear();

                for (int x = 0; x < iList.size(); x++) {


                    String temp = String.valueOf(iList.get(x));
                    TvSeriesMethods.getInstance().seasonList.add(temp);



                }

                search.updateSeasonList();
                SerieActivity.pDialog.dismiss();


            }
        }
    }
