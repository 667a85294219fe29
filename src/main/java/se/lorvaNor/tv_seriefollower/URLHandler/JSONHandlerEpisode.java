package se.lorvaNor.tv_seriefollower.URLHandler;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.lorvaNor.tv_serie_follower.EpisodeActivity;
import se.lorvaNor.tv_serie_follower.SerieActivity;
import se.lorvaNor.tv_serie_follower.utils.Episode;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

    /**This class is used to collect every episode and all the data to each episode.
     * It collects the data to each episode and then adds it to the TVSeriesMethods class.
     *
     */
    public class JSONHandlerEpisode {

        private String jsonData;
        EpisodeActivity search;

        //is used from external classes to start the search of episodes
        public void searchEpisode(String url, EpisodeActivity search){


            // The task is started before search is assigned. This works because onPostExecute runs
            // later on the UI thread.
            new ReadTheJSONURL().execute(url);
            this.search = search;
        }

        //This class requests a JSON from a url and then returns a string sended to onPostExecute
        private class ReadTheJSONURL extends AsyncTask<String, Integer, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... searchURL) {
                String apiURLSeasonAndSerie = searchURL[0];

                // The quote characters and these escape sequences are removed from the whole URL
                // before the request is made.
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
                    //in case of earlier ArrayLists with episodes the list is cleared
                    TvSeriesMethods.getInstance().clearEpisodeList();
                    jsonData = result;
                    // A non-array response throws JSONException here and leaves the list empty.
                    jsonArray = new JSONArray(jsonData);

                    Log.d("jsonarray", jsonArray.toString());

                    for (int i=0;i < jsonArray.length();i++) {

                        Episode episode = new Episode();
                        JSONObject json_data = jsonArray.getJSONObject(i);


                        // A missing key throws JSONException; episodes added before that point are
                        // kept.
                        episode.setEpisodeName(json_data.getString("title"));
                        episode.setEpisodeNumber(json_data.getString("episode"));
                        episode.setDate(json_data.getString("first_aired"));
                        episode.setEpisodeScreen(json_data.getString("screen"));
                        episode.setEpisodeOverView(json_data.getString("overview"));

                        TvSeriesMethods.getInstance().addEpisode(episode);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Json exception episodes", e.toString());
                }

                // Runs after a parse error as well, so the activity is always refreshed and the
                // dialog closed.
                search.updateEpisodeList();
                // SerieActivity.pDialog must already be set up, or this line fails.
                SerieActivity.pDialog.dismiss();


            }


        }



    }
