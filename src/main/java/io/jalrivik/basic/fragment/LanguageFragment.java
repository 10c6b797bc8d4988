/*
 * Builds the language picker from the languages the merchant supports. When English, Spanish and
 * German are all supported, the saved language's button is checked and a LanguageRadioListener
 * handles changes. Otherwise the first of en, es and de found in the list is applied at once, its
 * button is checked and the others are removed. With none of them, the group is hidden.
 */
package io.jalrivik.basic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.LanguageUtils;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.List;

public class LanguageFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_language, container, false);
        List<String> languages = BusinessHelper.getSupportedLanguagesOfMerchant(getContext());

        final RadioGroup radioGroupLanguage = (RadioGroup)view.findViewById(R.id.radioLanguage);

        final RadioButton radioButtonEnglish = view.findViewById(R.id.radioEnglish);
        final RadioButton radioButtonSpanish = view.findViewById(R.id.radioSpanish);
        final RadioButton radioButtonGerman =view.findViewById(R.id.radioGerman);

        // All three codes must be present. A list with only two of them falls to the
        // single-language branches, e.g. en and es gives English only.
        if (languages.contains("en") && languages.contains("es") && languages.contains("de") ) {
            // A saved code other than these three leaves no button checked.
            switch (ContextHelper.getLanguageCode(getContext())) {
                case "en":
                    radioButtonEnglish.setChecked(true);
                    break;
                case "es":
                    radioButtonSpanish.setChecked(true);
                    break;
                case "de":
                    radioButtonGerman.setChecked(true);
                    break;
            }
            // The listener is attached after the initial check, so checking the saved language
            // does not set it again or restart the activity.
            radioGroupLanguage.setOnCheckedChangeListener(new LanguageRadioListener(this));
        } else if (languages.contains("en")) {
            radioButtonSpanish.setVisibility(View.INVISIBLE);
            radioButtonGerman.setVisibility(View.INVISIBLE);

            // Removing the views, not just hiding them, takes them out of the group's layout as
            // well.
            radioGroupLanguage.removeView(radioButtonSpanish);
            radioGroupLanguage.removeView(radioButtonGerman);

            // The only supported language is applied at once, and no listener is attached in this
            // branch.
            LanguageUtils.setLanguage(getContext(), "en");
            radioButtonEnglish.setChecked(true);
        } else if (languages.contains("es")) {
            radioButtonEnglish.setVisibility(View.INVISIBLE);
            radioButtonGerman.setVisibility(View.INVISIBLE);

            radioGroupLanguage.removeView(radioButtonEnglish);
            radioGroupLanguage.removeView(radioButtonGerman);

            LanguageUtils.setLanguage(getContext(), "es");
            radioButtonSpanish.setChecked(true);
        }else if (languages.contains("de")) {
            radioButtonEnglish.setVisibility(View.INVISIBLE);
            radioButtonSpanish.setVisibility(View.INVISIBLE);

            radioGroupLanguage.removeView(radioButtonEnglish);
            radioGroupLanguage.removeView(radioButtonSpanish);

            LanguageUtils.setLanguage(getContext(), "de");
            radioButtonGerman.setChecked(true);

        } else {
            // With none of the three codes supported, the whole group is hidden.
            radioGroupLanguage.setVisibility(View.INVISIBLE);
            radioButtonEnglish.setVisibility(View.INVISIBLE);
            radioButtonEnglish.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
