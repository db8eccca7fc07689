// Stand-in for appcompat's ActionMenuPresenter: its root menu, callback, action-button popup and overflow
// popup.
package androidx.appcompat.widget;

import app.menu.MenuModel;
import app.menu.MenuPopup;
import menu.PresenterCallback;

public class ActionMenuPresenter {
    public MenuModel mMenu;
    public PresenterCallback mCallback;
    public MenuPopup mActionButtonPopup;
    public MenuPopup mOverflowPopup;

    public boolean hideOverflowMenu() {
        MenuPopup popup = mOverflowPopup;
        if (popup == null) return false;
        popup.getWindow().dismiss();
        return true;
    }

    public boolean isOverflowMenuShowing() {
        return mOverflowPopup != null && mOverflowPopup.isShowing();
    }
}
