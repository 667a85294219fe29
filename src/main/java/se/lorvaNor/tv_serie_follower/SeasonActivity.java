/*
 * Loads and lists the seasons of the series at the given index in the shared series list. A tapped
 * season opens EpisodeActivity with the same index and the season string. updateSeasonList builds
 * the list from the singleton's seasonList. noSeasonsToShow returns to the info screen for the
 * same series, with a seasonNotFound flag.
 */
package se.lorvaNor.tv_serie_follower;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import se.lorvaNor.tv_serie_follower.utils.SearchListAdapter;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;
import se.lorvaNor.tv_seriefollower.URLHandler.JSONHandlerSeason;

public class SeasonActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private int index;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_season);
		SerieActivity.pDialog = ProgressDialog.show(this, "", "Loading...");
		// Index into the shared series list, 0 when the extra is missing, and kept for the later
		// screens.
		index = getIntent().getIntExtra("index", 0);
		String s = TvSeriesMethods.getInstance().getSerie(index).getTitle();
		Charset.forName("UTF-8").encode(s);
		// For example, "Some Show" becomes "some-show". EpisodeActivity hyphenates the title
		// without lowercasing it.
		s = s.toLowerCase(Locale.getDefault()).replaceAll(" ", "-");
		JSONHandlerSeason uh = new JSONHandlerSeason();
		
		uh.searchSerie(s,this,index);
	}
	
	public void noSeasonsToShow(){
		intent = new Intent(this, LorvaNorInfoActivity.class);
		intent.putExtra("seasonNotFound", true);
		intent.putExtra("whereInList", index);
		startActivity(intent);
	}
	
	/**
	 * updates the season list
	 */
	public void updateSeasonList() {
		// The adapter is given the singleton's own seasonList, the same list onItemClick reads by
		// position.
		ArrayList<String> seasons = TvSeriesMethods.getInstance().seasonList;
		SearchListAdapter adapter = new SearchListAdapter(this,
				R.layout.list_seasons, seasons, false);
		listView = (ListView)findViewById(R.id.listView_seasons);
		listView.setOnItemClickListener(this);
		
		
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position comes from the view and indexes seasonList directly.
		int pos = parent.getPositionForView(view);
		intent = new Intent (this, EpisodeActivity.class);
		intent.putExtra("index", index);
		String season = TvSeriesMethods.getInstance().seasonList.get(pos);
		// EpisodeActivity puts this string into its request URL and into its preferences key.
		intent.putExtra("season", season);
		startActivity(intent);
	}
}
