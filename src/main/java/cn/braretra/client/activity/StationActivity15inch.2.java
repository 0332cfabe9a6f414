package cn.braretra.client.activity;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener,
		SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener,
		PopupDialogFragment.OnPopupDialogListener {

	private static List<String> list;

	private ViewFlipper mCatxFlipper; // page flipper
	private LinearLayout menutype_layout;
	private Catx mCurrentCatx;
	private String previousCatxId;
	private Spinner mySpinner;
	private MenuxCatxOpenHelper mDb;// menu database helper
	private float density;
	public static boolean isEditMenuxNow = false;
	private List<String> menutypelist = new ArrayList<String>();
	private String menuxType = "A";

	private void initMenulist() {
		if (menutype_layout != null)
			menutype_layout.removeAllViews();
		List<Catx> list = mDb.findCatxByMenutype("E");
		int pagesize = menutypelist.size();
		final int PadPixelLeft = 1;
		final int PadPixelTop = 1;
		final int PadPixelRight = 1;
		final int PadPixelBottom = 1;
		String btnname = "";
		// Each row is one twelfth of the screen height, e.g. 1200 px gives 100 px.
		int menuType_btn_h = (int) ((myScreenInfo.pxH) / 12);
		LinearLayout buttongroup = new LinearLayout(this);
		buttongroup.setPadding(PadPixelLeft, PadPixelTop, PadPixelRight,
				PadPixelBottom);
		buttongroup.setGravity(android.view.Gravity.CENTER);
		buttongroup.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, menuType_btn_h);
		LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, menuType_btn_h);
		layoutParams.weight = 1;
		int i = 0;
		for (String mType : menutypelist) {
			btnname = mType;
			// start a new row after every three buttons
			if (i % 3 == 0 && i > 1) {
				menutype_layout.addView(buttongroup, outerParams);
				buttongroup = new LinearLayout(this);
				buttongroup.setPadding(PadPixelLeft, PadPixelTop,
						PadPixelRight, PadPixelBottom);
				buttongroup.setGravity(android.view.Gravity.CENTER);
				buttongroup.setOrientation(LinearLayout.HORIZONTAL);
			}
			// The label ends up as the last matching category's title in the chosen language. If
			// no category under type "E" matches, the button keeps the raw type code.
			for (Catx catx : list) {
				if (!catx.isExtendsMenuxType(mType))
					continue;
				if ("1".equals(DiApplication.getPrefMenuLang())) {
					if (catx.prefEn().contains("- ")
							|| catx.prefEn().contains(" -")) {
						// Joins the text on both sides of the first hyphen with no space, so
						// "Noodle - Soup" becomes "NoodleSoup". This rewrites the stored title in
						// place.
						catx.setTitleng(catx.prefEn().split("-", 2)[0].trim()
								+ catx.prefEn().split("-", 2)[1].trim());
					}
					btnname = catx.prefEn();
				}
				else {
					if (catx.prefCh().contains("- ")
							|| catx.prefCh().contains(" -")) {
						catx.setTitlech(catx.prefCh().split("-", 2)[0].trim()
								+ catx.prefCh().split("-", 2)[1].trim());
					}
					btnname = catx.prefCh();
				}
			}
			Button tempbtn = new Button(this);
			// When the A/B option is on, types F and G are hidden while a_b_type_menu is false.
			// While it is true, types A, B and D are hidden.
			if (DiSettings.set_a_b_type_menu) {
				if (!a_b_type_menu) {
					if (mType.equals("F") || mType.equals("G")) {
						tempbtn.setVisibility(View.GONE);
					}
				} else {
					if (mType.equals("A") || mType.equals("B")
							|| mType.equals("D"))
						tempbtn.setVisibility(View.GONE);
					else
						tempbtn.setVisibility(View.VISIBLE);
				}
			}
			tempbtn.setText(btnname);
			tempbtn.setBackgroundResource(R.drawable.button_white_selector);
			// The tag is the button's position in menutypelist. The click handler uses it both as
			// the flipper child index and as the list index, so the flipper pages must follow the
			// same order. Hidden buttons still take up a position.
			tempbtn.setTag(i);
			tempbtn.setTypeface(null, Typeface.BOLD);
			tempbtn.setTextColor(getResources().getColor(R.color.green_blue));
			tempbtn.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			tempbtn.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			tempbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (Integer) view.getTag();
					mCatxFlipper.setDisplayedChild(index);
					menuxType = menutypelist.get(index);
					List<Catx> list = mDb.findCatxByMenutype(menuxType);
					// The flipper page has already changed. Highlighting and menu refresh happen
					// only when the type has at least one category.
					if (!StringUtils.isEmpty(menuxType) && list.size() > 0) {
						Catx catx = list.get(0);
						if (isEditMenuxNow) {
							mySpinner.setSelection(0);
							updateMenuBox(mDb.findByMenutypeGroupxPage3(
									menuxType, catx.getGroupx(), "0"));
						}
						else {
							updateMenubox(menutypelist.get(index),
									catx.getGroupx());
						}
						// hightlight
						updateSelectedCatx2(returnCatxView(catx));
					}
					// Cleared after every type click, even when nothing was highlighted.
					mCurrentCatx = null;
				}
			});
			buttongroup.addView(tempbtn, layoutParams);
			i ++;
		}
		menutype_layout.addView(buttongroup, outerParams);
		// With a single menu type the type bar is hidden.
		if (pagesize == 1)
			menutype_layout.setVisibility(View.GONE);
		else
			menutype_layout.setVisibility(View.VISIBLE);
	}

	private void selectLunch() {
		View mview = mCatxFlipper.getChildAt(0);
		if (mview == null)
			return;
		int[] timeArray = StringUtils.Nows();
		int hour = timeArray[1];
		if (hour >= 16 && hour <= 10)
			return;
		List<Catx> list = mDb.findCatxByMenutype((String) mview.getTag());
		mDb.close();
		int lunchId = 0;
		// The last lunch or small dimsum category wins. Without one, the first category is used.
		for (int i = 0; i < list.size(); i++) {
			Catx c = list.get(i);
			String cx = c.getTitleng().toLowerCase();
			if (cx.contains("lunch") || cx.contains("small dimsum")) {
				lunchId = i;
			}
		}
		Catx catx = list.get(lunchId);
		// The category's list position is used as the view id.
		View preview = mview.findViewById(lunchId);
		previousCatxId = catx.getMenutype() + "#" + catx.getGroupx();
		UpdatePageBar(catx.getMenutype(), catx.getGroupx());
		updateSelectedCatx2(preview);
		updateMenubox(catx.getMenutype(), catx.getGroupx());
		list.clear();
	}

	private void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
	}
}
