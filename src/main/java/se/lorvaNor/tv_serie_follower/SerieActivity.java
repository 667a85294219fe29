package se.lorvaNor.tv_serie_follower;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import se.lorvaNor.tv_serie_follower.utils.SearchListAdapter;
import se.lorvaNor.tv_serie_follower.utils.TvSeries;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;
import se.lorvaNor.tv_seriefollower.URLHandler.JSONHandlerSeries;

public class SerieActivity extends Activity implements AdapterView.OnItemClickListener {

	
	private ListView listView;
	private Intent intent;
	/**
	 * Shared between activities so the search and season handlers can close the current loading
	 * dialog.
	 */
	public static ProgressDialog pDialog;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the search starts and stays until the handler dismisses it.
		pDialog = ProgressDialog.show(this, "", "Loading...");
		setContentView(R.layout.activity_search);
		String s = getIntent().getStringExtra("searchText");
		JSONHandlerSeries uh = new JSONHandlerSeries();
		uh.searchSerie(s,this, true);
	}
	
	/**
	 * Go to main screen is there was no search result
	 */
	public void noDataToShowGoToMainScreen(){
		intent = new Intent(this, MainActivity.class);
		intent.putExtra("serieNotFound", true);
		startActivity(intent);
	}

	/**
	 * updateList of the search result.
	 */
	public void updateList(){
		ArrayList<TvSeries> series = TvSeriesMethods.getInstance().getAllSeries();
		SearchListAdapter adapter = new SearchListAdapter(this, R.layout.list_series, series);
		listView = (ListView)findViewById(R.id.listView_tvseries);
		listView.setOnItemClickListener(this);
		
		
		listView.setAdapter(adapter);
	}

	
	/**
	 * Start intent to the new activity when you click on a list item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the shared series list, and LorvaNorInfoActivity reads it under the
		// key "whereInList".
		int pos = parent.getPositionForView(view);
		intent = new Intent(this, LorvaNorInfoActivity.class);
		intent.putExtra("whereInList", pos);
		startActivity(intent);
	}
}
