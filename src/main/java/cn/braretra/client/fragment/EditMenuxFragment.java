package cn.braretra.client.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import cn.braretra.client.activity.EditOrderMenuActivity;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dishes of one category of EditOrderMenuActivity: the category at index getShowIndex() of the
 * host service's cached "C" categories.
 */
public class EditMenuxFragment extends ListFragment {
    private static final String INDEX = "index";

    public static EditMenuxFragment newInstance(int index) {
        EditMenuxFragment f = new EditMenuxFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        f.setArguments(args);
        return f;
    }

    public int getShowIndex() {
        return getArguments() == null ? 0 : getArguments().getInt(INDEX, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> names = new ArrayList<>();
        if (EditOrderMenuActivity.mService != null) {
            List<Catx> catxs = EditOrderMenuActivity.mService.getCachedCatxs(EditOrderMenuActivity.EDIT_MENU_TYPE);
            if (catxs != null && getShowIndex() < catxs.size()) {
                List<Menux> menuxs = EditOrderMenuActivity.mService.getCachedMenuxs(
                        EditOrderMenuActivity.EDIT_MENU_TYPE, catxs.get(getShowIndex()).getGroupx());
                if (menuxs != null) {
                    for (Menux m : menuxs) {
                        // The English name is shown unless it is empty, as the category list does.
                        names.add("".equals(m.getDesen()) ? m.getDesch() : m.getDesen());
                    }
                }
            }
        }
        setListAdapter(new ArrayAdapter<>(requireContext(), R.layout.edit_menu_list_item, names));
    }
}
