/*
 * Side menu fragment that wires five menu entries (rate, feedback, reset colours, terms, policy)
 * to one click handler. Each click runs its action, records an analytics event for rate, feedback
 * and reset, and then closes the drawer through the hosting MainActivity. The fragment therefore
 * assumes it sits inside MainActivity. Terms and policy screens open through startActivitySafely.
 */
package com.fennolor.learn_to_draw.frgment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PolicyActivity;
import com.fennolor.learn_to_draw.activity.TermsActivity;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import common.support.AppConfig;
import common.support.AppFeedback;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LeftMenuFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout attributes that depend on a parent are not
        // applied.
        return inflater.inflate(R.layout.fragment_left_menu,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.menu_rate).setOnClickListener(this);
        view.findViewById(R.id.menu_feedback).setOnClickListener(this);
        view.findViewById(R.id.menu_reset).setOnClickListener(this);
        view.findViewById(R.id.menu_terms).setOnClickListener(this);
        view.findViewById(R.id.menu_policy).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // After the switch, the drawer is closed for every click, including ids that match no
        // case.
        switch (v.getId()) {
            // The event is recorded before the feedback action starts.
            case R.id.menu_feedback:
                MobclickAgent.onEvent(getContext(), "menu_feedback");
                AppFeedback.sendFeedback(getContext());
                break;
            case R.id.menu_policy:
                startActivitySafely(getActivity(), new Intent(getActivity(), PolicyActivity.class));
                break;
            // rateTarget from AppConfig decides where the rating action points.
            case R.id.menu_rate:
                AppFeedback.rateApp(getContext(), AppConfig.rateTarget);
                MobclickAgent.onEvent(getContext(), "menu_rate");
                break;
            // Colour reset is delegated to MainActivity. The analytics event follows it.
            case R.id.menu_reset:
                ((MainActivity) getActivity()).resetColor();
                MobclickAgent.onEvent(getContext(), "menu_reset");
                break;
            case R.id.menu_terms:
                startActivitySafely(getActivity(), new Intent(getActivity(), TermsActivity.class));
                break;
            default:break;
        }

        ((MainActivity) getActivity()).closeDrawer();
    }

    // Logs the call and skips a null intent
    public static void startActivitySafely(Activity activity, Intent intent) {
        // The log line runs before the null check, so skipped calls are logged as well.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
