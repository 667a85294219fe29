/*
 * Checks that MainActivity rejects a one-character search: pressing Search with "x" empties the
 * field, shows the "No such serie" toast and starts no activity.
 */
package se.lorvaNor.tv_serie_follower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aOneCharacterQueryIsClearedAndStartsNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditText field = main.findViewById(R.id.editText_searchfield);
        field.setText("x");
        main.findViewById(R.id.button_search).performClick();

        assertEquals("", field.getText().toString());
        assertEquals("No such serie", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when no intent was recorded, so no search screen was
        // opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
