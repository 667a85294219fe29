package se.lorvaNor.tv_serie_follower.utils;

import java.util.ArrayList;

    /**
     * Holds the shared lists used by the search handlers and by SearchListAdapter, reached through
     * getInstance.
     */
    public class TvSeriesMethods {

    private static TvSeriesMethods lorvaNorMethods = null;

    /**
     * The lists are public and are read and cleared directly by other classes, not only through
     * these methods.
     */
    public ArrayList<TvSeries> serieList = null;
    public ArrayList<String> seasonList = null;
    public ArrayList<Episode> episodeList = null;

    //returns an ArrayList<String>
    public ArrayList<String> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(ArrayList<String> seasonList) {
        // This replaces the list object, so any adapter still holding the old list stops seeing
        // changes made to the new one.
        this.seasonList = seasonList;
    }

    //Constructor

    public TvSeriesMethods() {
        serieList = new ArrayList<TvSeries>();
        seasonList = new ArrayList<String>();
        episodeList = new ArrayList<Episode>();

    }

    //Returns the shared TvSeriesMethods instance
    public static TvSeriesMethods getInstance(){
        // Creates the instance lazily with no locking; the callers shown use it from the UI
        // thread.
        if(lorvaNorMethods==null) lorvaNorMethods = new TvSeriesMethods();
        return lorvaNorMethods;
    }

    /**
     * Adds a TvSeries to the list of searched series
     * @param lorvaNor
     */
    public void addLorvaNor(TvSeries lorvaNor){
        serieList.add(lorvaNor);
    }

    /**
     * @return
     * gets a TVSeries
     */
    public TvSeries getSerie(int index){
        // Throws IndexOutOfBoundsException when the index is outside the series list.
        return serieList.get(index);
    }

    //returns the current ArrayList<TvSeries>
    public ArrayList<TvSeries> getAllSeries(){
        return serieList;
    }

    //clears the current List of searched series
    public void clearList() {
        serieList.clear();
    }

    //clears the current List of searched Episodes
    public void clearEpisodeList() {
        episodeList.clear();
    }

    //adds Episodes to a list
    public void addEpisode(Episode episode){
        episodeList.add(episode);
    }

    //get a List of all episodes
    public ArrayList<Episode> getAllEpisodes(){
        return episodeList;
    }

    //gets a episode
    public Episode getEpisode(int index){
        return episodeList.get(index);
    }

}
