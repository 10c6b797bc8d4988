package io.jalrivik.basic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void choosingSpanishInSettingsSavesItAndRestartsTheScreenInSpanish() {
        SignedIn.loadStore();
        MainActivity main = launch(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(100);
        View settings = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout).getView();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.languageSettingsLayout).getVisibility());

        settings.findViewById(R.id.changeLanguageLayout).performClick();
        settle(100);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.languageSettingsContainer).getVisibility());
        RadioButton english = settings.findViewById(R.id.radioEnglish);
        assertTrue(english.isChecked());

        ((RadioButton) settings.findViewById(R.id.radioSpanish)).performClick();
        settle(100);

        assertEquals("es", ContextHelper.getLanguageCode(app()));
        assertEquals("Español", ContextHelper.getLanguageName(app()));
        assertEquals("es", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
