/*
 * Binds a list of BankCard entries to list rows that show the bank icon and name, the last four
 * digits of the account number, a default marker and a delete button. Rows are recycled through a
 * ViewHolder kept in the view tag, so every bind resets each field. Clicks on the checkbox or the
 * delete button go through StatusClickListener, which routes by view id to methods that cast the
 * adapter's context to BankCardActivity and call clickStatus or clickDelete with the row position,
 * so the adapter must be built with that activity as its context. The isDelete flag, set through
 * setDelete, decides whether delete buttons show on the next bind.
 */
package com.df.sc.adapter.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.df.pay.util.Utils;
import com.df.sc.entity.BankCard;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.mine.BankCardActivity;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

	private List<BankCard> listBankCard;
	private Context context;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private float downX;
	private float upX;
	private Button button;
	private Animation animation;
	private boolean isDelete;

	public BankCardAdapter(Context context, List<BankCard> listBankCard,
			String frontpage) {
		this.context = context;
		// A null list is swapped for an empty one, so getCount returns 0 instead of failing.
		if (listBankCard == null) {
			listBankCard = new ArrayList<BankCard>();
		}
		this.listBankCard = listBankCard;
		this.mInflater = LayoutInflater.from(context);
		isDelete = false;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Override
	public int getCount() {
		return listBankCard.size();
	}

	/**
	 * Every position gives null here and 0 from getItemId; row data is reached only by index into
	 * listBankCard inside this adapter.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Holds the child views found once when a row is inflated, so recycled rows skip the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		ImageView civBanCardPic;
		TextView tvBanCardName;
		TextView tvBanCardTailNumber;
		TextView tvBanCardDefault;
		CheckBox cbIsAgree;
		Button btn_delete;
		RadioButton rbBanCardCheChecked;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A view is inflated only when no recycled one is passed in; otherwise the holder comes
		// back from the tag, which is why every field below is set again for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bankcard, null);
			viewHolder = new ViewHolder();
			viewHolder.civBanCardPic = (ImageView) convertView
					.findViewById(R.id.civBanCardPic);
			viewHolder.tvBanCardName = (TextView) convertView
					.findViewById(R.id.tvBanCardName);

			viewHolder.tvBanCardTailNumber = (TextView) convertView
					.findViewById(R.id.tvBanCardTailNumber);
			viewHolder.tvBanCardDefault = (TextView) convertView
					.findViewById(R.id.tvBanCardDefault);
			viewHolder.cbIsAgree = (CheckBox) convertView
					.findViewById(R.id.cbIsAgree);
			viewHolder.btn_delete = (Button) convertView
					.findViewById(R.id.btn_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvBanCardName.setText(listBankCard.get(position)
				.getBankname());

		// Shows the last four characters: for an account number of length 16, substring(12, 16)
		// takes the final four. The number needs at least four characters, as a shorter one gives
		// a negative start index and substring throws.
		viewHolder.tvBanCardTailNumber.setText("尾号"
				+ listBankCard
						.get(position)
						.getBank_accno()
						.substring(
								listBankCard.get(position).getBank_accno()
										.length() - 4,
								listBankCard.get(position).getBank_accno()
										.length()));

		// Status 1 marks the default card, whose checkbox is ticked and disabled so it cannot be
		// unticked. Any other status clears the label, unticks and enables the box and attaches a
		// click listener. Both branches set all three so a recycled row does not keep another
		// card's state.
		if (listBankCard.get(position).getStatus() == 1) {

			viewHolder.tvBanCardDefault.setText("默认");
			viewHolder.cbIsAgree.setChecked(true);
			viewHolder.cbIsAgree.setEnabled(false);

		} else {

			viewHolder.tvBanCardDefault.setText("");
			viewHolder.cbIsAgree.setChecked(false);
			viewHolder.cbIsAgree.setEnabled(true);
			viewHolder.cbIsAgree.setOnClickListener(new StatusClickListener(
					position));

		}

		Utils.getBankIcon(viewHolder.civBanCardPic, listBankCard.get(position)
				.getBankname());

		// Visibility is set on every bind so recycled rows follow the current isDelete value.
		if (isDelete) {
			viewHolder.btn_delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.btn_delete.setVisibility(View.GONE);
		}
		// A fresh listener is attached on each bind so the position it captured matches the row
		// now shown.
		viewHolder.btn_delete.setOnClickListener(new StatusClickListener(
				position));
		return convertView;
	}

	/**
	 * Only status 2 is forwarded to the activity's clickStatus; any other status does nothing. A
	 * context that is not a BankCardActivity throws ClassCastException.
	 */
	private void DefaultStatusWS(int position) {
		final BankCard bc = listBankCard.get(position);

		if (bc.getStatus() == 2) {
			BankCardActivity bankCardActivity = (BankCardActivity) context;
			bankCardActivity.clickStatus(position);

		}
	}

	/**
	 * Forwards the delete for this position to the activity with no status check.
	 */
	private void DeleteBankCardWS(int position) {
		BankCardActivity bankCardActivity = (BankCardActivity) context;
		bankCardActivity.clickDelete(position);
	}

	/**
	 * Prints the position with a checked or unchecked message whenever the checkbox state changes.
	 */
	class StatusCheckListener implements CheckBox.OnCheckedChangeListener {

		private int position;

		StatusCheckListener(int pos) {
			position = pos;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if (isChecked) {
				System.out.println("选中" + position);
			} else {
				System.out.println("取消选中" + position);
			}
		}
	}

	class StatusClickListener implements View.OnClickListener {

		private int position;

		StatusClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// One listener class serves both the checkbox and the delete button, so the view id
			// picks the action; other ids are ignored.
			switch (v.getId()) {
			case R.id.cbIsAgree:
				DefaultStatusWS(position);
				break;
			case R.id.btn_delete:
				DeleteBankCardWS(position);
				break;

			default:
				break;
			}

		}
	}
}
