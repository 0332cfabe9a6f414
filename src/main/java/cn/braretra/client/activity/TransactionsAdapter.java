/*
 * Binds payment transaction records to list rows showing id, date, command, amount and status.
 * Views are recycled through a ViewHolder, so view lookups and Roboto font setup happen only when
 * a row view is first inflated. The command text and the amount shown are both chosen by the
 * transaction's trans_type.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

import com.elmargomez.typer.Typer;
import com.zenvevo.olapaysdk.database.Transaction;

import java.util.List;

public class TransactionsAdapter extends ArrayAdapter<Transaction> {

	private List<Transaction> transactions;
	private int layout;
	private LayoutInflater inflater;
	private String processor;

	public TransactionsAdapter(Context context, int resource,
			List<Transaction> objects, String processor) {
		super(context, resource, objects);

		this.transactions = objects;
		this.layout = resource;
		this.inflater = LayoutInflater.from(context);
		this.processor = processor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		if (convertView == null) {
			// Inflated with parent for layout params but not attached, because the ListView adds
			// the row itself.
			view = this.inflater.inflate(this.layout, parent, false);

			holder = new ViewHolder();
			holder.id = (TextView) view.findViewById(R.id.id);
			holder.transDate = (TextView) view.findViewById(R.id.trans_date);
			holder.command=(TextView) view.findViewById(R.id.command);
			holder.amount = (TextView) view.findViewById(R.id.amount);
			holder.status = (TextView) view.findViewById(R.id.status);

			holder.id.setTypeface(Typer.set(getContext()).getFont("Roboto-Regular.ttf"));
			holder.transDate.setTypeface(Typer.set(getContext()).getFont("Roboto-Regular.ttf"));
			holder.command.setTypeface(Typer.set(getContext()).getFont("Roboto-Regular.ttf"));
			holder.amount.setTypeface(Typer.set(getContext()).getFont("Roboto-Regular.ttf"));
			holder.status.setTypeface(Typer.set(getContext()).getFont("Roboto-Regular.ttf"));

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Transaction transaction = this.transactions.get(position);

		String command;
		// Type "orderID" is shown as the localized refund string; any other type appears as its
		// raw value. equals is called on trans_type, so it must be non-null.
		if(transaction.trans_type.equals("orderID"))
		{
			command=this.getContext().getString(R.string.refund);
		}

		else
		{
			command=transaction.trans_type;
		}
		holder.command.setText(String.valueOf(command));

		String amount;
		// For "TipAdjustment" rows the tip is the figure shown, not the amount. A null value gives
		// empty text rather than "null".
		if(transaction.trans_type.equals("TipAdjustment"))
		{
			amount = transaction.tip;
		}
		else
		{
			amount = transaction.amount;
		}
		if (amount != null) {

			holder.amount.setText(amount);

		} else {
			holder.amount.setText("");
		}

		holder.status.setText(String.valueOf(transaction.status));
		holder.id.setText(String.valueOf(transaction.id));
		// A null date clears the field, so a recycled row shows no stale date.
		if (transaction.trans_date != null) {

			holder.transDate.setText(String.valueOf(transaction.trans_date));

		} else {
			holder.transDate.setText("");
		}
		return view;
	}

	static class ViewHolder {
		public TextView id;
		public TextView transDate;
		public TextView amount;
		public TextView status;
		public TextView command;

	}

}
