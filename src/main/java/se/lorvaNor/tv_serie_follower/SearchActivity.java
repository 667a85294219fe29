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
import se.lorvaNor.tv_seriefollower.URLHandler.UrlHandler;

public class SearchActivity extends Activity implements AdapterView.OnItemClickListener{

	ArrayList<String> stringArray = new ArrayList<>();
	Intent intent;
	private ListView listView;
	public static ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the layout is set and before the search starts, and it stays
		// static so code outside this activity can reach it.
		pDialog = ProgressDialog.show(SearchActivity.this, "", "Loading...");
		setContentView(R.layout.activity_search);
		//find the search text sent with the intent
		String searchText = getIntent().getStringExtra("searchText");
		// The result comes back later; updateList is called once the data has arrived, not here.
		new UrlHandler().searchSerie(searchText, this, true);
	}

	//this method is called when the URLhandler gets the data.
	public void updateList(){
			
		// The list holds whatever the shared TvSeriesMethods instance has stored, so it shows the
		// series from the latest search.
		ArrayList<TvSeries> series = TvSeriesMethods.getInstance().getAllSeries();
		SearchListAdapter adapter;

		adapter = new SearchListAdapter(this, R.layout.list_series, series);

		listView = (ListView) findViewById(R.id.listView_tvseries);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		
	}
	

	//when an item i clicked send user to LorvaNorInfoActivity with the position of the selected series.
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int index,
			long id) {
		// The position from the clicked view is the index into the shared series list that
		// LorvaNorInfoActivity gets as "whereInList".
		int position = listView.getPositionForView(view);
		intent = new Intent(this, LorvaNorInfoActivity.class);
		intent.putExtra("whereInList", position);
		startActivity(intent);
	}

}
