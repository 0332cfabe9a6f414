/*
 * Lists the type-"C" categories cached by the host's service and shows an EditMenuxFragment for
 * the chosen row in the edit_menux_fragment container. The list is filled only when
 * EditOrderMenuActivity reports that its service is connected, because the data comes from
 * EditOrderMenuActivity.mService. The fragment registers itself for that callback in onAttach. The
 * checked row is kept in the saved instance state and applied again once the service connects, so
 * the menu pane matches the selection after the fragment is recreated.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import cn.braretra.client.fragment.EditMenuxFragment;
import cn.braretra.client.model.Catx;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;

import java.util.List;

public class EditCatxFragment extends ListFragment implements EditOrderMenuActivity.OnServiceConnectedListener{
    private static final String TAG = EditCatxFragment.class.getSimpleName();
    private static final String CUR_CHOICE = "curChoice";
    /**
     * Index of the selected category. It is 0 until the user picks a row or a saved state restores
     * it.
     */
    int mCurCheckPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only live in an EditOrderMenuActivity; any other host
        // throws ClassCastException.
        EditOrderMenuActivity a = (EditOrderMenuActivity) getActivity();
        a.setOnServiceConnectedListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("EditOrderMenuActivity", "CatxFragement onActivityCreated...");
        if(savedInstanceState != null){
            // Only stores the value here. The row is checked and the menu pane loaded later, in
            // onServiceConnected.
            mCurCheckPosition = savedInstanceState.getInt(CUR_CHOICE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CUR_CHOICE, mCurCheckPosition);
    }

    @Override
    public void onServiceConnected(){
        //获取已经读取的大类                service.getCachedCatxs()
        setListAdapter(new EditCatxListAdapter(getActivity(), EditOrderMenuActivity.mService.getCachedCatxs("C")));
        // Make sure our UI is in the correct state.
        /*
         * listview选择模式有三种：
         * 1、CHOICE_MODE_SINGLE：一个列表项只能选一个
         * 2、CHOICE_MODE_MULTIPLE：一个列表允许选择多个项目
         * 3、CHOICE_MODE_MULTIPLE_MODAL：一个列表允许选择多个项目
         */
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Selects the saved or default position. On a fresh start this is 0, so the first
        // category's menu shows at once.
        showEditMenuChoice(mCurCheckPosition);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        showEditMenuChoice(position);
    }

    /**
     * Records the index, checks that row, and replaces the menu fragment only when the container
     * is empty or shows a different index. For example, if the pane shows index 2, clicking row 2
     * starts no transaction, while clicking row 3 swaps in a new fragment.
     */
    private void showEditMenuChoice(int index){
        mCurCheckPosition = index;
        //获得选择的大类
        getListView().setItemChecked(index, true);
        //now check the menu fragment
        EditMenuxFragment editmenuFrag = (EditMenuxFragment)
                getFragmentManager().findFragmentById(R.id.edit_menux_fragment);
        Log.d(TAG, "show position " + index + " fragment" + editmenuFrag);
        if (editmenuFrag == null ||
                editmenuFrag.getShowIndex() != index){
            // Make new fragment.
            editmenuFrag = EditMenuxFragment.newInstance(index);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.edit_menux_fragment, editmenuFrag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Allows the commit even after the activity's state has been saved, for example when
            // the service callback arrives late. The change may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    //=======================================
    // EditCatx ListView Adapter
    //=======================================
    private static class EditCatxListAdapter extends BaseAdapter{
        private final LayoutInflater mInflater;
        private final List<Catx> mData;
        /**
         * Keeps the given list as it is, so getCount follows that list's current size.
         */
        public EditCatxListAdapter(Context context, List<Catx> data){
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        public int getCount(){
            return mData.size();
        }
        public Object getItem(int position){
            return mData.get(position);
        }
        public long getItemId(int position){
            // The id is just the position, not a stable id from the Catx.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent){
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.edit_catx_list_item, null);
            }
            Catx catx = mData.get(position);
            String ch_name = catx.getTitleng();
            // The English title is preferred. Only an exactly empty string falls back to the
            // Chinese title.
            if("".equals(ch_name)){
                ch_name = catx.getTitlech();
            }
            ((TextView)convertView.findViewById(R.id.edit_catx_list_item_txt)).setText(ch_name);
            return convertView;
        }
    }



}
