/*
 * Applies and saves the language of the checked radio button, then calls restartActivity on the
 * host. The host must be a MainActivity, because it is cast to that type.
 */
package io.jalrivik.basic.fragment;

import android.widget.RadioGroup;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.LanguageUtils;

class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {

    final LanguageFragment fragment;

    LanguageRadioListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch applies the code and saves it with its display name before the restart. An
        // id matching none of the three buttons does nothing.
        if (checkedId == R.id.radioEnglish) {
            LanguageUtils.setLanguage(fragment.getContext(), "en");
            ContextHelper.saveLanguage(fragment.getContext(), "en", "English");
            ((MainActivity)fragment.getActivity()).restartActivity();
        }
        if (checkedId == R.id.radioSpanish) {
            LanguageUtils.setLanguage(fragment.getContext(), "es");
            ContextHelper.saveLanguage(fragment.getContext(), "es","Español");
            ((MainActivity)fragment.getActivity()).restartActivity();
        }
        if (checkedId == R.id.radioGerman) {
            LanguageUtils.setLanguage(fragment.getContext(), "de");
            ContextHelper.saveLanguage(fragment.getContext(), "de","Deutsch");
            ((MainActivity)fragment.getActivity()).restartActivity();
        }

    }
}
