/*
 * Shows the short plot and image of the series at position whereInList in the shared series list.
 * Its button opens SeasonActivity with the same index, which keeps both screens on one series.
 */
package se.lorvaNor.tv_serie_follower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.lorvaNor.tv_serie_follower.utils.ImageLoader;
import se.lorvaNor.tv_serie_follower.utils.TvSeriesMethods;

/**
 * A view for the info about a single seriet.
 */
public class LorvaNorInfoActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Index into the shared series list, 0 when the extra is missing.
	 */
	private int whereInList;
	private Intent intent;
	
	/**
	 * Loading of the info about the chosen serie
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lorvanor_info);
		findViewById(R.id.button_seasons).setOnClickListener(this);
		TextView t = (TextView) findViewById(R.id.textView_info_about_serie);
		
		whereInList = getIntent().getIntExtra("whereInList", 0);
		t.setText(TvSeriesMethods.getInstance().getSerie(whereInList).getSmallPlot());
		ImageView im = (ImageView)findViewById(R.id.imageView_serieLog);
		ImageLoader imgLoader = new ImageLoader(getApplicationContext());
		imgLoader.DisplayImage(TvSeriesMethods.getInstance().getSerie(whereInList).getImageURL(), R.drawable.movie, im);
	}

	/**
	 * Opens the season list for the chosen serie
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_seasons:
			intent = new Intent(this, SeasonActivity.class);
			// SeasonActivity reads this value under the key "index".
			intent.putExtra("index", whereInList);
			startActivity(intent);
			break;
		}
	}
}
