package se.lorvaNor.tv_serie_follower.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a placeholder in an ImageView and replaces it with the image at a URL once it has been
 * loaded off the UI thread. The context may be null; nothing here uses it.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, int placeholder, ImageView imageView) {
        // The placeholder goes in first, so the view never keeps an older image while this one
        // loads.
        imageView.setImageResource(placeholder);
        new LoadImageTask(imageView).execute(url);
    }

    private static class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;

        LoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            // Only the first URL is read, and the stream is closed however decoding ends.
            try (InputStream in = new URL(url[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // The placeholder stays when the image can't be had.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap comes from a failed request or from data BitmapFactory can't decode,
            // and it leaves the placeholder in place.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
