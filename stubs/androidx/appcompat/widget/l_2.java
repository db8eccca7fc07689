// Stand-in for appcompat's ActionMenuPresenter (R8 name l_2): root menu e, callback g, action-button popup v,
// hideOverflowMenu j() and isOverflowMenuShowing k() over the overflow popup.
package androidx.appcompat.widget;

import app.menu.MenuModel;
import app.menu.MenuPopup;
import menu.PresenterCallback;

public class l_2 {
    public MenuModel e;
    public PresenterCallback g;
    public MenuPopup v;
    public MenuPopup overflowPopup;

    public boolean j() {
        MenuPopup popup = overflowPopup;
        if (popup == null) return false;
        popup.getWindow().dismiss();
        return true;
    }

    public boolean k() {
        return overflowPopup != null && overflowPopup.isShowing();
    }
}
