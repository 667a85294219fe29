/*
 * A plain holder for one search hit: title, short plot, poster URL and rating, each with a getter
 * and setter and no checks.
 */
package se.lorvaNor.tv_serie_follower.utils;

/**
 * One serie from a search result.
 */
public class TvSeries {

    private String title;
    private String smallPlot;
    private String imageURL;
    /**
     * A double, so a whole percentage of 85 prints as 85.0, as the tests' "Rating:85.0/100" rows
     * show.
     */
    private double rating;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallPlot() {
        return smallPlot;
    }

    public void setSmallPlot(String smallPlot) {
        this.smallPlot = smallPlot;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
