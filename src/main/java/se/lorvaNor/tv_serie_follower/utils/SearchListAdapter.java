package se.lorvaNor.tv_serie_follower.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import se.lorvaNor.tv_serie_follower.R;

/**
 * Backs three kinds of list row: series results, season numbers and episodes. Which kind is chosen
 * by the constructor used.
 */
public class SearchListAdapter extends ArrayAdapter {
	
	/**
	 * Defaults select the series row; the other constructors turn it off.
	 */
	private boolean lorvaNorSearch = true;
	private boolean episodeSearch = false;
	private Context context;
	private int layoutResourceId;
	int displayMode;
	
	/**
	 * Constructor used for the lorvaNor search 
	 * 
	 * @param context
	 * @param layoutResourceId
	 * @param series
	 */
	public SearchListAdapter(Context context, int layoutResourceId,
			List<TvSeries> series) {
		// The list handed to the base class only sets the row count; getView reads the row data
		// from TvSeriesMethods by position, so both must hold the same items in the same order.
		super(context, layoutResourceId, series);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
	}
	
	/**
	 * Constructor used for the seasons search 
	 * 
	 * @param context
	 * @param layoutResourceId
	 * @param seasons
	 * @param lorvaNorSearch
	 */
	public SearchListAdapter(Context context, int layoutResourceId, List<String> seasons, boolean lorvaNorSearch) {
		super(context, layoutResourceId, seasons);
		// Passing false here selects the season row, because episodeSearch stays false.
		this.lorvaNorSearch = lorvaNorSearch;
		this.context = context; 
		this.layoutResourceId = layoutResourceId;
	}
	
	/**
	 * Constructor used for the Episodes search
	 * 
	 * @param context
	 * @param layoutResourceId
	 * @param episodes
	 * @param episodeSearch
	 * @param displayMode
	 */
	public SearchListAdapter(Context context, int layoutResourceId,
			List<Episode> episodes, boolean episodeSearch, int displayMode) {
		super(context, layoutResourceId, episodes);
		// Series rows are always off here, so the episodeSearch flag alone decides between season
		// and episode rows.
		this.lorvaNorSearch = false;
		this.episodeSearch = episodeSearch;
		this.context = context; 
		this.layoutResourceId = layoutResourceId;
		// Only displayMode 1 fills an episode row; any other value returns the recycled or freshly
		// inflated row unchanged.
		this.displayMode = displayMode;
	}

	// Always returns null; the image loader is created without a context
	private Context getApplicationContext() {
		return null;
	}

	/**
	 * Is the main method for the SearchListAdapter.
	 * It creates the listView for every different search mode and sets all data.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The context is cast to Activity to get its inflater, so these constructors must be
			// given an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

		}


		if(lorvaNorSearch){

			TextView nameTextView = (TextView) row.findViewById(R.id.lorvaNorName);

			ImageView posterImageView = (ImageView) row.findViewById(R.id.lorvaNorImage);

			// Example: a title "Lost" with rating 85 gives "Lost" on the first line and
			// "Rating:85.0/100" on the second, the rating being a double.
			String s = TvSeriesMethods.getInstance().getSerie(position).getTitle() + "\nRating:" + TvSeriesMethods.getInstance().getSerie(position).getRating() + "/100";

			nameTextView.setText(s);
			ImageLoader imgLoader = new ImageLoader(getApplicationContext());
			imgLoader.DisplayImage(TvSeriesMethods.getInstance().getSerie(position).getImageURL(), R.drawable.movie,posterImageView);
		}else if(!episodeSearch){
			TextView nameTextView = (TextView) row.findViewById(R.id.seasonName);

			String s = "Season " + TvSeriesMethods.getInstance().seasonList.get(position);

			nameTextView.setText(s);
		}	else{				
			if(displayMode == 1){


				TextView nameTextView = (TextView) row.findViewById(R.id.episodeName);
				TextView airDateTextView = (TextView) row.findViewById(R.id.episodeAirDate);
				TextView overViewTextView = (TextView) row.findViewById(R.id.episodeOverView);

				ImageView screenImageView = (ImageView) row.findViewById(R.id.episodeImage);


				// first_aired is read as whole seconds since the epoch. A value that is not a
				// number throws NumberFormatException here.
				long timeStamp = Long.parseLong(TvSeriesMethods.getInstance().getEpisode(position).getDate());

				// The value is multiplied by 1000 because Date expects milliseconds; for example,
				// 1000000000 becomes 1000000000000 ms.
				Date date = new Date(timeStamp * 1000); 
				// Only the zone text "CEST" is removed; any other zone name stays in the displayed
				// date.
				String editedTime = date.toString().replace("CEST","");

				// The episode number shown is the row position plus one, not the number parsed
				// from the JSON.
				String s = "Episode: " + (position + 1) + " " + TvSeriesMethods.getInstance().getEpisode(position).getEpisodeName();
				String d = "AirDate: " + editedTime;
				String f = TvSeriesMethods.getInstance().getEpisode(position).getEpisodeOverView();

				nameTextView.setText(s);
				airDateTextView.setText(d);
				overViewTextView.setText(f);

				ImageLoader imgLoader = new ImageLoader(getApplicationContext());
				imgLoader.DisplayImage(TvSeriesMethods.getInstance().getEpisode(position).getEpisodeScreen(), R.drawable.movie,screenImageView);

				}
			}


		return row;



	}

}
