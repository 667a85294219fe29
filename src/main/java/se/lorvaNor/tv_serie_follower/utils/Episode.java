/*
 * A plain holder for one episode: five string fields, each written through its setter and, except
 * the episode number, read back through a getter. Nothing is checked, so a field stays null until
 * it is set.
 */
package se.lorvaNor.tv_serie_follower.utils;

/**
 * One episode of a season; the date is the first air time in Unix seconds.
 */
public class Episode {

    private String episodeName;
    private String episodeNumber;
    /**
     * Kept as text, so comparing air times needs a parse to a number first; in string order "999"
     * sorts after "1000".
     */
    private String date;
    private String episodeScreen;
    private String episodeOverView;

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEpisodeScreen() {
        return episodeScreen;
    }

    public void setEpisodeScreen(String episodeScreen) {
        this.episodeScreen = episodeScreen;
    }

    public String getEpisodeOverView() {
        return episodeOverView;
    }

    public void setEpisodeOverView(String episodeOverView) {
        this.episodeOverView = episodeOverView;
    }
}
