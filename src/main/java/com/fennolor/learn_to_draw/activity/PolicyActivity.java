package com.fennolor.learn_to_draw.activity;

import com.fennolor.Learn.to.draw.flowers.R;

/**
 * The privacy policy: the terms page with its own title and text.
 */
public class PolicyActivity extends TermsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.policy;
    }

    @Override
    protected int getTextRes() {
        return R.string.policy_text;
    }
}
