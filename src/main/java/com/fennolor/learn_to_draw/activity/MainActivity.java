/*
 * Hosts the main page and the left menu in a drawer layout and links the page's toolbar to the
 * drawer. On first creation both fragments are added in one transaction. After recreation the page
 * is found again by its tag, so neither fragment is added twice. closeDrawer and resetColor are
 * public entry points for other code, and back closes an open drawer before leaving the screen.
 */
package com.fennolor.learn_to_draw.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.frgment.BaseFragment;
import com.fennolor.learn_to_draw.frgment.LeftMenuFragment;
import com.fennolor.learn_to_draw.frgment.MainFragment;

/**
 * The app's start: a drawer holding the menu, over the page.
 */
public class MainActivity extends AppCompatActivity implements BaseFragment.FragmentListener {
    private static final String TAG_PAGE = "page";

    private DrawerLayout mDrawerLayout;
    private MainFragment mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        // The fragment manager restores both fragments after recreation; only the page needs a
        // reference, so only it is looked up, by TAG_PAGE.
        mPage = (MainFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (mPage == null) {
            mPage = new MainFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, mPage, TAG_PAGE)
                    .add(R.id.left_menu, new LeftMenuFragment())
                    .commit();
        }
        // Before the page's view is made, so that its toolbar reaches onAddDrawerListener.
        mPage.setFragmentListener(this);
    }

    @Override
    public void onAddDrawerListener(Toolbar toolbar) {
        // The toggle draws the toolbar's drawer icon and opens or closes the drawer when that icon
        // is tapped; syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    public void resetColor() {
        // mPage is set in onCreate, so this works once the activity has been created.
        mPage.resetColor();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
