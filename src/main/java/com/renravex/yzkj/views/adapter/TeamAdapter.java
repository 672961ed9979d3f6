/*
 * Shows team members (Dmb) from team_addressbook_adapter_item, each with a name, phone number and
 * level, plus a call area that opens the phone dialer. What each row shows depends on the member's
 * check flag, the static flags ztSc and ztJb on MyTeamActivity, and the APN string. A tap on a row
 * goes to the item listener when one is set. All binding is wrapped in a try/catch that prints
 * errors and returns the row anyway.
 */
package com.renravex.yzkj.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.MyTeamActivity;
import com.renravex.yzkj.entity.Dmb;

import java.util.ArrayList;
import java.util.List;

/**
* 我的团队
*/
public class TeamAdapter extends BaseAdapter {

	private Context context;
	private String APN;
	private List<Dmb> list;
	/**
	 * Starts at -1; setCurrentIndex stores a new value and redraws the list.
	 */
	protected int currentIndex = -1;
	/**
	 * Kept as a field but reassigned at the start of every getView, so it only ever refers to the
	 * row being bound.
	 */
	ViewHolder vh = null;

	/**
	 * A null list becomes empty; otherwise the caller's list is kept by reference.
	 */
	public void setList(List<Dmb> nowlist) {
		list = new ArrayList<Dmb>();
		if (nowlist != null)
			this.list = nowlist;
		notifyDataSetChanged();
	}

	/**
	 * nowlist must not be null, since getCount calls list.size() directly and setList is the only
	 * place null is replaced.
	 */
	public TeamAdapter(Context context, List<Dmb> nowlist,String APN) {
		this.context = context;
		this.list = nowlist;
		this.APN=APN;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Dmb getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.team_addressbook_adapter_item, null);
				vh.khqy_mc = (TextView) convertView.findViewById(R.id.khqy_mc);
				vh.khqy_xz = (TextView) convertView.findViewById(R.id.khqy_xz);
				vh.tv_rs = (TextView) convertView.findViewById(R.id.tv_rs);
				vh.khqy_phoneNumber = (TextView) convertView
						.findViewById(R.id.tv_phoneNumber);
				vh.khqy_sj = (TextView) convertView.findViewById(R.id.khqy_sj);
				vh.xz_khqy = (ImageView) convertView
						.findViewById(R.id.xzkhqy);
				vh.ll_call = (RelativeLayout) convertView.findViewById(R.id.ll_call);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final Dmb khqy = getItem(position);
			// A checked member hides both the promotion count and the selection marker.
			if (khqy.getIscheck()) {
				vh.tv_rs.setVisibility(View.GONE);
				vh.xz_khqy.setVisibility(View.GONE);
			} else {
				if (MyTeamActivity.ztSc) {
					vh.xz_khqy.setVisibility(View.GONE);
				} else {
					if ("APN".equals(APN)) {
						vh.xz_khqy.setVisibility(View.GONE);
					} else {
						vh.xz_khqy.setVisibility(View.GONE);
					}
				}
				// The count reads, for example, "推广5人" when rs is 5.
				vh.tv_rs.setText("推广" + khqy.getRs() + "人");
				vh.tv_rs.setVisibility(View.GONE);
			}
			if (MyTeamActivity.ztJb) {
				// An empty dmmc makes substring throw StringIndexOutOfBoundsException; the catch
				// below prints it and the rest of the row stays unbound.
				String xm = khqy.getDmmc().substring(0, 1);
				vh.khqy_phoneNumber.setText(khqy.getSj());
				for (int i = 1; i < khqy.getDmmc().length(); i++) {
					xm += "*";
				}
			} else {
				vh.khqy_mc.setText(khqy.getDmmc());
				vh.khqy_phoneNumber.setText(khqy.getSj());
			}
			// The phone number is set whatever the flags, and the name below is shown in full
			// under either value of ztJb.
			vh.khqy_phoneNumber.setText(khqy.getSj());
			if (MyTeamActivity.ztJb) {
				khqy.getDmmc();
				for (int i = 1; i < khqy.getDmmc().length(); i++) {
				}
				vh.khqy_mc.setText(khqy.getDmmc());
			} else {
				vh.khqy_mc.setText(khqy.getDmmc());
			}
			// The khqy_sj view shows the member's level (hyjb), not the phone number.
			vh.khqy_sj.setText(khqy.getHyjb());

			// A row tap passes the tapped view and the member captured for this position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onKhqyListItemClickListener!=null){
						onKhqyListItemClickListener.itemClick(v,khqy);
					}
				}
			});

			vh.ll_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳到拨号界面，不直接拨打
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:"+khqy.getSj()));
					// Needed because starting an activity from a context that is not an Activity
					// requires a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);


				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Implemented by callers that want the tapped row view and its member.
	 */
	public interface OnKhqyListItemClickListener {
		public void itemClick(View v, Dmb dmb);
	}
	public interface OnKhqyListItemCallClickListener {
		public void callClick(View v);
	}
	/**
	 * 接口调用方式
	 */
	OnKhqyListItemClickListener onKhqyListItemClickListener;
	public void setOnKhqyListItemClickListener(OnKhqyListItemClickListener onKhqyListItemClickListener)
	{
		this.onKhqyListItemClickListener = onKhqyListItemClickListener;
	}

	OnKhqyListItemCallClickListener onKhqyListItemCallClickListener;
	/**
	 * Stores a call listener; getView handles the call area itself through the dialer intent.
	 */
	public void setOnKhqyListItemCallClickListener(OnKhqyListItemCallClickListener onKhqyListItemCallClickListener)
	{
		this.onKhqyListItemCallClickListener = onKhqyListItemCallClickListener;
	}



	/**
	 * Caches the row's views so recycled rows are bound without another lookup.
	 */
	class ViewHolder {
		TextView khqy_mc; // 名称
		TextView khqy_xz; // 选中
		TextView khqy_sj;
		ImageView xz_khqy;
		TextView khqy_phoneNumber;
		TextView tv_rs;
		RelativeLayout ll_call;
	}
}
