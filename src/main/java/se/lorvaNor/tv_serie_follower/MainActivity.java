/*
 * Search screen: it checks the typed title, turns it into a lowercase, hyphenated search string
 * and passes it to SerieActivity. The same screen shows a "No such serie" toast when SerieActivity
 * sends the user back with its not-found flag.
 */
package se.lorvaNor.tv_serie_follower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.util.Locale;

public class MainActivity extends Activity implements OnClickListener {

	Intent intent;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.button_search).setOnClickListener(this);
		editText = (EditText)findViewById(R.id.editText_searchfield);
		
		// SerieActivity sets this flag to true when a search returns no series.
		boolean goToLorvaNorPage = getIntent().getBooleanExtra("serieNotFound", false);
		
		if(goToLorvaNorPage){
			Toast noSuchSerieToast = Toast.makeText(this, "No such serie", Toast.LENGTH_LONG);
			noSuchSerieToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 500);
			noSuchSerieToast.show();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_search:
			String s = editText.getText().toString();
			// Text shorter than two characters, including empty text, is cleared and rejected
			// without a search.
			if(s.length() < 2){
				editText.setText("");
				Toast noSuchSerieToast = Toast.makeText(this, "No such serie", Toast.LENGTH_LONG);
				noSuchSerieToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 500);
				noSuchSerieToast.show();
			}else{
				Charset.forName("UTF-8").encode(s);
				// For example, "Some Show" becomes "some-show". Lowercasing uses the device's
				// default locale.
				s = s.toLowerCase(Locale.getDefault()).replaceAll(" ", "-");
				s = s.replaceAll("\u00e3\u00a5", "a");
				s = s.replaceAll("\u00e3\u00a4", "a");
				s = s.replaceAll("\u00e3\u00b6", "o");
				intent = new Intent(this, SerieActivity.class);
				// SerieActivity reads this value under the key "searchText".
				intent.putExtra("searchText", s);
				startActivity(intent);
			}
		}
	}
}
