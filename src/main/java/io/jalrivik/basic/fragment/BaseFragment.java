/*
 * Base for fragments that send an AppException to the hosting BaseSessionActivity's handleResult.
 * Under any other host the error is only logged as a warning.
 */
package io.jalrivik.basic.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import io.jalrivik.basic.activity.BaseSessionActivity;
import io.jalrivik.basic.error.AppException;

public class BaseFragment extends Fragment
{
    public void showError(AppException error)
    {
        if (getActivity() instanceof BaseSessionActivity)
            ((BaseSessionActivity) getActivity()).handleResult(error);
        else
            Log.w("BaseFragment", ">>> This fragment is NOT managed by an activity derived from BaseActivity. FIX THIS.");
    }
}
