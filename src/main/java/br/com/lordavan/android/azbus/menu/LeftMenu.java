/*
 * Builds a sliding side menu attached to the given activity, fills its list with one option per
 * MenuItem constant, and turns a tapped option into navigation, a city change or app exit.
 * createSlidingMenu must be called before setEnabled or getSlidingMenu, because the menu is only
 * created there. The Handler made in the constructor is shared by the navigation methods to run
 * work 300 ms after the menu starts closing.
 */
package br.com.lordavan.android.azbus.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.BootstrapActivity;
import br.com.lordavan.android.azbus.adapter.listview.MenuAdapter;
import br.com.lordavan.android.azbus.interfaces.ListRowData;
import br.com.lordavan.android.azbus.model.view.MenuOption;
import br.com.lordavan.android.azbus.singleton.AppContext;
import br.com.lordavan.android.azbus.singleton.ContextKey;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;
import br.com.lordavan.commons.helper.FragmentHelper;
import br.com.lordavan.commons.helper.MetricsHelper;
import br.com.lordavan.commons.view.list.EndlessListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class LeftMenu {

	/**
	 * Null until createSlidingMenu runs, so every method that touches it depends on that call.
	 */
	private SlidingMenu menu;
	private final FragmentActivity activity;

    private MenuAdapter listAdapter;
    private EndlessListView listView;
    private TextView cidade;

    /**
     * Binds to the looper of the thread that builds this object and runs the delayed back-stack
     * clear and the popup start.
     */
    private final Handler mHandler;

	public LeftMenu(FragmentActivity activity) {
		this.activity = activity;
        this.mHandler = new Handler();
	}

	public void createSlidingMenu() {
        // The menu takes a third of the screen width: a 1080 px wide device gives a behind width
        // of 360 px.
        int deviceWidth = MetricsHelper.getDeviceWidth(activity);
        int menuSize = deviceWidth / 3;

		menu = new SlidingMenu(activity);

		// This must come after the menu is assigned, since setEnabled dereferences it.
		setEnabled(true);
		menu.setBehindWidth(menuSize);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_left);

		// Runs last because the cidade and menu_list views come from the menu_left layout set just
		// above.
		buildMenuItens();
	}

    private void buildMenuItens() {
        cidade = (TextView) activity.findViewById(R.id.cidade);
        // The stored city name is read with a null default, so an absent key yields null text.
        cidade.setText(AppContext.getString(activity, ContextKey.NOME_CIDADE, null));

        listView = (EndlessListView) activity.findViewById(R.id.menu_list);
        listAdapter = new MenuAdapter(activity);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the list is filled only with MenuOption entries below.
                MenuOption item = (MenuOption) listView.getItemAtPosition(position);
                onItemMenuSelecionado(item);
            }
        });

        List<ListRowData> entries = new ArrayList<ListRowData>();

        // Adds entries in enum declaration order, which becomes the order shown in the list.
        for (MenuItem item : MenuItem.values()) {
            entries.add(new MenuOption(activity, item));
        }

        listAdapter.addEntriesToBottom(entries);
    }

    private void onItemMenuSelecionado(MenuOption item) {
        // Only INICIO_ITEM and CARGAS_DADOS_ITEM take the full navigation path; SOBRE_ITEM opens
        // on top of the current screen.
        switch (item.menuItem) {
            case INICIO_ITEM:
            case CARGAS_DADOS_ITEM:
                startActivity(item.menuItem);
                break;
            // Clears the authenticated flag and finishes the current activity with a right slide,
            // rather than starting the LoginActivity class stored for this item.
            case TROCAR_CIDADE_ITEM:
                AppContext.remove(activity, ContextKey.AUTENTICADO);
                ActivityHelper.finish(activity, AnimationType.SLIDE_RIGHT);
                break;
            case SOBRE_ITEM:
                startPopupActivity(item.menuItem);
                break;
            case SAIR_ITEM:
                closeApp(item.menuItem);
                break;
        }
    }

    /**
     * A null view class only closes the menu. If the current activity already has the target
     * class, the menu closes and the fragment back stack is cleared 300 ms later. Otherwise the
     * target starts with a fromMenu extra and the current activity finishes.
     */
    private void startActivity(final MenuItem itemMenu) {
        Class<? extends FragmentActivity> viewClass = itemMenu.getViewClass();

        if(viewClass != null) {
            if(activity.getClass().equals(viewClass)) {
                menu.toggle(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentHelper.clearBackStack(activity);
                    }
                }, 300);
            } else {
                Bundle extras = new Bundle();
                extras.putBoolean("fromMenu", true);
                ActivityHelper.start(activity, itemMenu.getViewClass(), extras, AnimationType.SLIDE_LEFT);
                // Finishing after the start leaves the new activity in place of the current one.
                ActivityHelper.finish(activity, null);
            }
        } else {
            menu.toggle(true);
        }
    }

    /**
     * Unlike startActivity, the current activity is not finished; the target opens over it with a
     * push-up animation, 300 ms after the menu begins closing.
     */
    private void startPopupActivity(final MenuItem itemMenu) {
        Class<? extends FragmentActivity> viewClass = itemMenu.getViewClass();

        if(viewClass != null) {
            menu.toggle(true);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    extras.putBoolean("fromMenu", true);
                    ActivityHelper.start(activity, itemMenu.getViewClass(), extras, AnimationType.PUSH_UP);
                }
            }, 300);
        } else {
            menu.toggle(true);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes activities above BootstrapActivity when it is already in
     * the task, and the exit extra is passed to it.
     */
    private void closeApp(MenuItem itemMenu) {
        Intent intent = new Intent(activity.getApplicationContext(), BootstrapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit", true);
        activity.startActivity(intent);
    }

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	/**
	 * Fullscreen touch mode lets a swipe anywhere open the menu; TOUCHMODE_NONE disables swiping.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled)
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		else
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

}
