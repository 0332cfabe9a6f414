/*
 * Shows a dialog that cannot be cancelled and has no title, where the user picks one option per
 * page; each page is a horizontal row of radio buttons built from a list of Menux items.
 * newInstance2 copies the names, descriptions, page names and the per-page lists keyed
 * "menuxList"+index into the fragment's arguments, and onCreateView reads them back and builds one
 * row per page through addRadioGroup and addRadioButton. The modify and menuxArray arrays hold
 * each page's choice. initModify joins the choices into options, which is shown in dish. The done
 * button hands options and menuxArray to the hosting activity.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestFragment extends DialogFragment2 implements View.OnClickListener {

	private Button done;
	private TextView dish;
	private MenuxCatxOpenHelper mDb;
	private String[] pageArray;//页面名字
	private List<Menux> list = new ArrayList<Menux>();
	/**
	 * Parallel to pageArray: entry i is the Menux list for page i, read from argument
	 * "menuxList"+i.
	 */
	private List[] menuxLists;
	private String[] modify;//幅面名字
	private String options = "";

	private LinearLayout baseLayout;

	private ArrayList<String> nameList = new ArrayList<String>();

	private TextView dishName;
	/**
	 * Chosen Menux per page; an entry stays null until its page has a selection, and the whole
	 * array is returned on done.
	 */
	private Menux[] menuxArray;

	/**
	 * args must hold "pageArray", and one list per page index; a missing "pageArray" throws when
	 * its length is read in the loop.
	 */
	public static TestFragment newInstance2(Bundle args) {
		TestFragment testFragment = new TestFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("nameList", args.getStringArrayList("nameList"));
		bundle.putString("desch", args.getString("desch"));
		bundle.putString("desen", args.getString("desen"));
		bundle.putStringArray("pageArray", args.getStringArray("pageArray"));
		for (int i = 0; i < args.getStringArray("pageArray").length; i++) {
			bundle.putParcelableArrayList("menuxList" + i, args.<Menux>getParcelableArrayList("menuxList" + i));
		}
		testFragment.setArguments(bundle);
		return testFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Without this, back or an outside tap could close the dialog; only done dismisses it.
		this.setCancelable(false);
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉在dialog中以下默认效果
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View view = inflater.inflate(R.layout.test_fragment_layout, null);
		mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
		baseLayout = (LinearLayout) view.findViewById(R.id.baseLayout);
		done = (Button) view.findViewById(R.id.done);
		done.setOnClickListener(this);
		dish = (TextView) view.findViewById(R.id.dish);

		dishName = (TextView) view.findViewById(R.id.dishName);
		String desch = getArguments().getString("desch");
		String desen = getArguments().getString("desen");
		// desch must be non-null; equal descriptions are shown once, otherwise desen "Rice" and
		// desch "Fan" give "Rice Fan".
		if (desch.equals(desen)) {
			dishName.setText(desen);
		} else {
			dishName.setText(desen + " " + desch);
		}


		pageArray = getArguments().getStringArray("pageArray");
		nameList = getArguments().getStringArrayList("nameList");

		menuxLists = new List[pageArray.length];
		menuxArray = new Menux[pageArray.length];
		modify = new String[pageArray.length];
		// A single space marks an unchosen page, so three pages with no choice render as " | | |".
		Arrays.fill(modify, " ");

		for (int i = 0; i < pageArray.length; i++) {

			list = getArguments().getParcelableArrayList("menuxList" + i);
			menuxLists[i] = list;

			modify[i] = " ";

			// menuxLists[i] is assigned just above because addRadioGroup reads it.
			addRadioGroup(i);
		}
		// A non-empty nameList means choices are preset, so done is shown at once and every row
		// stays visible.
		if (nameList.size() > 0) {
			done.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public void addRadioGroup(final int i) {
		HorizontalScrollView scrollView = new HorizontalScrollView(getLifecycleActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(params);
		scrollView.setId(i);
		// Background colours cycle every three rows, so rows 0, 3 and 6 share a colour.
		if (i % 3 == 0) {
			scrollView.setBackgroundColor(0xcce0ffff);
		} else if (i % 3 == 1) {
			scrollView.setBackgroundColor(0xccdedede);
		} else if (i % 3 == 2) {
			scrollView.setBackgroundColor(0xccc1ffc1);
		}

		final RadioGroup radioGroup = new RadioGroup(getLifecycleActivity());
		radioGroup.setId(i + 1000);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		radioGroup.setPadding(5, 25, 5, 25);

		addRadioButton(radioGroup, menuxLists[i], i);
		scrollView.addView(radioGroup);
		// With no presets only the first row shows; each selection reveals the next row.
		if (nameList.size() == 0 && i != 0) {
			scrollView.setVisibility(View.GONE);
		}

		baseLayout.addView(scrollView);

		// The listener is attached after addRadioButton has made its preset checks, so those
		// checks do not trigger it.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (i < pageArray.length) {
					dish.setVisibility(View.VISIBLE);
					// button ids are their index within the group
					RadioButton selectedRaidBtn = (RadioButton) radioGroup.getChildAt(checkedId);
					modify[i] = selectedRaidBtn.getText().toString();
					Menux menux = (Menux) selectedRaidBtn.getTag();
					menuxArray[i] = menux;

					if (i < pageArray.length - 1) {
						// Row i is child i of baseLayout because rows are added in index order;
						// this holds only if baseLayout has no children before them.
						baseLayout.getChildAt(i + 1).setVisibility(View.VISIBLE);
					}
					// Selecting in the last row reveals done.
					if (i == pageArray.length - 1) {
						done.setVisibility(View.VISIBLE);
					}
					initModify();
				}
			}
		});
	}

	public void addRadioButton(RadioGroup radioGroup, List<Menux> menuxList, int index) {
		// Counts position in the list and becomes the button id, so ids restart at 0 in every
		// group, matching the getChildAt lookup in the listener.
		int i = 0;
		for (Menux menux : menuxList) {

			RadioButton radioButton = new RadioButton(getLifecycleActivity());
			setRaidBtnAttribute(radioButton, menux.getDesen(), i, menux);
			radioGroup.addView(radioButton);

			// A preset matches if nameList[index], trimmed, equals either trimmed description; for
			// example " Large " matches "Large". If several items match, the last one wins.
			if (nameList.size() > index && (menux.getDesen().trim().equals(nameList.get(index).trim()) || menux.getDesch().trim().equals(nameList.get(index).trim()))) {
				radioGroup.check(radioButton.getId());
				modify[index] = radioButton.getText().toString();
				initModify();
				menuxArray[index] = menux;
				dish.setVisibility(View.VISIBLE);
			}
			// The cast holds because RadioGroup's layout params extend LinearLayout.LayoutParams;
			// the 20 px right margin spaces the buttons.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
			params.setMargins(0, 0, 20, 0);
			radioButton.setLayoutParams(params);
			i++;
		}
	}


	private void setRaidBtnAttribute(RadioButton raidBtn, String txt, int id, Menux menux) {
		if (raidBtn == null)
			return;
		raidBtn.setTextColor(Color.BLACK);
		raidBtn.setId(id);
		raidBtn.setTag(menux);
		raidBtn.setText(txt);
		raidBtn.setTextSize(20);
		raidBtn.setButtonDrawable(R.drawable.my_radiobutton);
		raidBtn.setGravity(Gravity.CENTER);
		raidBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		raidBtn.setLayoutParams(lp);

	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.done) {
			Bundle bundle = new Bundle();
			bundle.putString("options", options);
			bundle.putParcelableArray("menuxArray", menuxArray);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TEST, bundle);
			dismiss();
		}
	}

	/**
	 * Rebuilds options from every page in order; for example, modify {"Large", " ", "Hot"} gives
	 * "Large| |Hot|".
	 */
	public void initModify() {
		options = "";
		for (int i = 0; i < pageArray.length; i++) {
			options = options + modify[i] + "|";
		}

		dish.setText(options);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the static showImg flag only when the vertical self-help setting is on.
		if (DiSettings.guest_self_help_vertical) {
			GuestSelfHelpChangeActivityForVertical.showImg = true;
		}

	}
}
