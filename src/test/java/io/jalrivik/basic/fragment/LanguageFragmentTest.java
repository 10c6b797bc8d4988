/*
 * Checks that picking a language in settings restarts the main screen exactly once and shows the
 * new language. choose opens settings from the drawer, opens the language list and taps a radio
 * button. It then expects an intent for MainActivity with the old one finishing, launches that
 * intent and asserts that no second activity start followed. The test switches to Spanish then
 * German, checking the stored code and name and some visible labels.
 */
package io.jalrivik.basic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.RadioButton;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

public class LanguageFragmentTest extends AppTest {

    /** Opens settings, then Language, and taps the given language; returns the one screen the app restarts. */
    private static MainActivity choose(MainActivity main, int radio) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(100);
        View settings = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout).getView();
        settings.findViewById(R.id.changeLanguageLayout).performClick();
        settle(100);
        ((RadioButton) settings.findViewById(radio)).performClick();
        // A language change must start a new MainActivity, since the screen is rebuilt in the new
        // language.
        Intent restart = nextScreen(2000);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MainActivity restarted = launch(MainActivity.class, restart);
        settle(200);
        // Any activity started after the restart was taken shows up here, so null means the app
        // restarted only once.
        assertNull("one restart", shadowOf(app()).getNextStartedActivity());
        return restarted;
    }

    @Test
    public void choosingSpanishThenGermanRestartsTheScreenOnceInEach() {
        SignedIn.loadStore();
        MainActivity main = launch(MainActivity.class);
        // The restarted activity replaces main, because the old one is finishing.
        main = choose(main, R.id.radioSpanish);
        assertEquals("es", ContextHelper.getLanguageCode(app()));
        assertEquals("Español", ContextHelper.getLanguageName(app()));
        // "Inicio" on the new screen shows the Spanish strings are in use after the restart.
        assertNotNull(findText(main, "Inicio"));

        main = choose(main, R.id.radioGerman);
        assertEquals("de", ContextHelper.getLanguageCode(app()));
        assertNotNull(findText(main, "Start"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(100);
        // The settings title is checked too, so a second screen must also pick up German strings,
        // not just the one shown after restart.
        assertEquals("Einstellungen", main.getTitle().toString());
        assertNotNull(findText(main, "Deutsch"));
    }
}
