/*
 * A tabbed invoice screen. The subclass fills titles and fragments in addTabs, and initView builds
 * one tab view and adds one fragment per title in a single transaction. selectTab shows one
 * fragment and hides the rest, so all fragments stay added. Activity results go on to every
 * fragment, whether shown or hidden.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Electronic invoices: one tab per title that addTabs gives, each showing its fragment.
 */
public abstract class ElectronicInvoiceAreaActivity extends BasisActivity {
    /**
     * titles, fragments and tabs are parallel lists: index i of each belongs to the same tab.
     */
    private final List<String> titles = new ArrayList<>();
    private final ArrayList<BasisFragment> fragments = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_area;
    }

    /**
     * Must add exactly one fragment for each title, in the same order. The build loop walks titles
     * and indexes fragments, and selectTab walks fragments and indexes tabs, so unequal counts
     * throw IndexOutOfBoundsException.
     */
    protected abstract void addTabs(List<String> titles, ArrayList<BasisFragment> fragmentList);

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("电子发票", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addTabs(titles, fragments);
        ViewGroup tabBar = findViewById(R.id.ll_invoice_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_invoice_tab, tabBar, false);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab);
            tabs.add(tab);
            transaction.add(R.id.fl_invoice_content, fragments.get(i));
        }
        // commitNow adds every fragment at once, so the hide and show in selectTab act on
        // fragments that are already added.
        transaction.commitNow();
        // Opens on the first tab.
        selectTab(0);
    }

    /** Shows the fragment of the tab at index and hides the others. */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Only the chosen tab is marked selected. An index outside the list selects no tab and
            // hides every fragment.
            tabs.get(i).setSelected(i == index);
            if (i == index) transaction.show(fragments.get(i));
            else transaction.hide(fragments.get(i));
        }
        transaction.commitNow();
    }

    /** The fragments start the input screens through this activity, so their results come here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, so each one has to check requestCode itself.
        for (BasisFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
