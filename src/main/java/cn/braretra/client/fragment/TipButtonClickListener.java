/*
 * Forwards a click on any tip button to the fragment's onInputTipClick, together with the price
 * and detail text views, the four tip buttons and the two labels it captured when built. The
 * clicked view is passed last, so one listener can be shared by every tip button.
 */
package cn.braretra.client.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class TipButtonClickListener implements View.OnClickListener {
	public final TipCreditCardDialogFragment2 fragment;
	public final TextView tipPriceView;
	public final TextView tipDetailView;
	public final Button noTipButton;
	public final Button tip15Button;
	public final Button tip18Button;
	public final Button tip20Button;
	public final TextView    firstLabel;
	public final TextView    secondLabel;

	/**
	 * The views are stored once here and passed unchanged on every click, so one instance can be
	 * set on all four tip buttons.
	 */
	public TipButtonClickListener(TipCreditCardDialogFragment2 fragment, TextView tipPriceView, TextView tipDetailView,
			Button noTipButton, Button tip15Button, Button tip18Button, Button tip20Button, TextView firstLabel,
			TextView secondLabel) {
		super();
		this.fragment      = fragment;
		this.tipPriceView  = tipPriceView;
		this.tipDetailView = tipDetailView;
		this.noTipButton   = noTipButton;
		this.tip15Button   = tip15Button;
		this.tip20Button   = tip20Button;
		this.tip18Button   = tip18Button;
		this.firstLabel    = firstLabel;
		this.secondLabel   = secondLabel;
	}

	@Override
	public final void onClick(View v) {
		fragment.onInputTipClick(tipPriceView, tipDetailView, noTipButton, tip15Button, tip18Button, tip20Button, firstLabel, secondLabel, v);
	}
}
