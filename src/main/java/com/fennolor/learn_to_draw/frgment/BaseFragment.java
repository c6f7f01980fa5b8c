/*
 * Base fragment that builds its view through subclass hooks and can set up a toolbar as the host
 * activity's action bar. In onCreateView it stores the inflater, asks initView for the content
 * view, and, if hasToorBar returns true, sets up the toolbar. initData then runs from
 * onViewCreated, after the view exists. A FragmentListener set before onCreateView is told about
 * the new toolbar.
 */
package com.fennolor.learn_to_draw.frgment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fennolor.Learn.to.draw.flowers.R;

public abstract class BaseFragment extends Fragment {
    /**
     * Found by the tool_bar id in the content view; stays null when hasToorBar returns false.
     */
    public Toolbar mToolbar;
    /**
     * Stored before initView runs, so subclasses can inflate their layout with it.
     */
    public LayoutInflater mInflater;
    public FragmentListener mFragmentListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View contentView = initView();
        if (hasToorBar()) {
            initToorBar(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initData();
    }

    /**
     * setToolbarInfo runs before setSupportActionBar, so subclass title or menu changes land on
     * the toolbar before the activity takes it over. The host must be an AppCompatActivity.
     */
    private void initToorBar(View contentView) {
        mToolbar = contentView.findViewById(R.id.tool_bar);
        setToolbarInfo();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // The listener is only called if it was set before the view was created; setting it later
        // misses this toolbar.
        if (mFragmentListener != null) {
            mFragmentListener.onAddDrawerListener(mToolbar);
        }
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }

    public boolean hasToorBar() {
        return true;
    }

    public void setToolbarInfo() {

    }

    public abstract View initView();

    public void initData() {

    }

    public void resetData(Bundle bundle) {

    }

    /**
     * Default reports the back press as not consumed; subclasses return true to handle it
     * themselves.
     */
    public boolean onBackPressed() {
        return false;
    }

    public interface FragmentListener {
        void onAddDrawerListener(Toolbar toolbar);
    }
}
