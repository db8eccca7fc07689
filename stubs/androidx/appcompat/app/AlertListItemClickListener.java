// Stand-in for appcompat's AlertParams list-item click listener: hands the position to the
// params' listener and dismisses unless single-choice.
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

public class AlertListItemClickListener implements AdapterView.OnItemClickListener {
    private final AlertController.AlertParams params;
    private final AlertController controller;

    public AlertListItemClickListener(AlertController.AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.mOnClickListener.onClick(controller.mDialog, position);
        if (!params.mIsSingleChoice) controller.mDialog.dismiss();
    }
}
