/*
 * Lists the side-menu entries, each with a numeric id, a label string resource, an icon drawable
 * and an activity class. LeftMenu builds one MenuOption per constant and switches on the constant
 * itself. CARGAS_DADOS_ITEM, SOBRE_ITEM and SAIR_ITEM share id 400.
 */
package br.com.lordavan.android.azbus.menu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.activity.CargasActivity;
import br.com.lordavan.android.azbus.activity.HomeActivity;
import br.com.lordavan.android.azbus.activity.LoginActivity;
import br.com.lordavan.android.azbus.activity.SobreActivity;

public enum MenuItem {

    INICIO_ITEM(100, R.string.inicio, R.drawable.menu_home_icon, HomeActivity.class),
    TROCAR_CIDADE_ITEM(200, R.string.trocar_cidade, R.drawable.menu_change_city_icon, LoginActivity.class),
    CARGAS_DADOS_ITEM(400, R.string.dados_offline, R.drawable.menu_carga_update_icon, CargasActivity.class),
    SOBRE_ITEM(400, R.string.sobre, R.drawable.menu_info_icon, SobreActivity.class),
    /**
     * LeftMenu handles this item through closeApp; it has no view class.
     */
    SAIR_ITEM(400, R.string.sair, R.drawable.menu_exit_icon, null);

    private int menuId;
    private int menuLabel;
    private int menuIcon;
    private Class<? extends FragmentActivity> viewClass;

    MenuItem(int menuId, int menuLabel, int menuIcon, Class<? extends FragmentActivity> viewClass) {
        this.menuId = menuId;
        this.menuLabel = menuLabel;
        this.menuIcon = menuIcon;
        this.viewClass = viewClass;
    }

    /**
     * Overloads the generated valueOf(String) with a linear scan by menu id that returns the first
     * match or null. Since three constants share 400, valueOf(400) returns CARGAS_DADOS_ITEM;
     * valueOf(300) returns null.
     */
    public static MenuItem valueOf(long id){

        for (MenuItem menu : values()) {
            if(menu.getMenuId() == id) {
                return menu;
            }
        }

        return null;
    }

    /**
     * Reflectively instantiates the view class only when it is non-null and an Activity subclass;
     * any exception is logged and null is returned.
     */
    public final Activity instanceActivity(Context context) {
        try{
            if(viewClass != null && Activity.class.isAssignableFrom(viewClass)){
                return viewClass.newInstance();
            }
        }catch(Exception e){
            Log.e(MenuItem.class.getName(), "Erro ao instanciar fragment", e);
        }

        return null;
    }

    public final int getMenuId() {
        return menuId;
    }

    public final int getMenuLabel() {
        return menuLabel;
    }

    public final int getMenuIcon() {
        return menuIcon;
    }

    /**
     * Null for SAIR_ITEM; LeftMenu treats a null class as only closing the menu.
     */
    public final Class<? extends FragmentActivity> getViewClass() {
        return viewClass;
    }
}
