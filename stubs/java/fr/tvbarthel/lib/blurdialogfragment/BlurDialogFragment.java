// Stand-in for the BlurDialogFragment library's
// fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment (not served by a registry): an
// android.app.DialogFragment that shows the content its subclass makes; the stand-in dims what is
// behind the dialog instead of blurring it.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;
import android.view.WindowManager;

public class BlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
