package io.jalrivik.basic.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;

/**
 * Tests the account details screen for a freshly signed-up account. The openLoaded helper waits
 * until the details area shows before any field is read. One test edits the name, saves, and
 * reopens the screen to see the values the server stored. The other tries a mobile number that
 * another account holds and expects an inline error, with the form still editable.
 */
public class AccountDetailsActivityTest extends Member {

    private static AccountDetailsActivity openLoaded() {
        AccountDetailsActivity screen = launch(AccountDetailsActivity.class);
        View details = screen.findViewById(R.id.userDetailsArea);
        // Waits up to 10 seconds, since the fields hold nothing useful until the account arrives.
        assertTrue("account loaded", settleUntil(() -> details.getVisibility() == View.VISIBLE, 10000));
        return screen;
    }

    private static String text(AccountDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void editedNameIsSavedOnTheServer() {
        String email = signUp();
        AccountDetailsActivity screen = openLoaded();
        assertEquals(email, text(screen, R.id.emailEditText));
        assertEquals("Sam", text(screen, R.id.firstNameEditText));

        // The fields are changed only after pressing edit, as a user would.
        screen.findViewById(R.id.editButton).performClick();
        ((EditText) screen.findViewById(R.id.firstNameEditText)).setText("Samantha");
        ((EditText) screen.findViewById(R.id.lastNameEditText)).setText("Lee");
        screen.findViewById(R.id.saveButton).performClick();
        View edit = screen.findViewById(R.id.editButton);
        // The edit button reappearing marks the save as finished; the header then joins the first
        // and last names with a space.
        assertTrue("back in view mode", settleUntil(() -> edit.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Samantha Lee", text(screen, R.id.pofileNameHeader));
        // The local session account is updated as well as the screen.
        assertEquals("Samantha", ContextHelper.getSessionAccount(app()).getFirstName());

        // A second, new screen loads the account again, so the new names must have been kept
        // beyond the first screen.
        AccountDetailsActivity again = openLoaded();
        assertEquals("Samantha", text(again, R.id.firstNameEditText));
        assertEquals("Lee", text(again, R.id.lastNameEditText));
    }

    @Test
    public void anotherCustomersMobileNumberIsRefusedInline() {
        signUp();
        // The first account's number is kept; the second signUp makes a new current account, which
        // then tries to take that number.
        String taken = ContextHelper.getSessionAccount(app()).getMsisdn();
        signUp();
        AccountDetailsActivity screen = openLoaded();
        screen.findViewById(R.id.editButton).performClick();
        ((EditText) screen.findViewById(R.id.msisdnEditText)).setText(taken);
        screen.findViewById(R.id.saveButton).performClick();

        View error = screen.findViewById(R.id.error_display_area);
        assertTrue("error shown", settleUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertEquals(app().getString(R.string.msisdn_already_exists), text(screen, R.id.accountDetailsErrorText));
        // The save button stays visible, so the form remains in edit mode for another try.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.saveButton).getVisibility());
    }
}
