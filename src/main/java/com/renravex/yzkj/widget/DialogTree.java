/*
 * Shows a full-screen dialog for picking a node from a tree of up to three levels, held in three
 * ListViews. show fills the first list with the caller's items and gives the other two empty
 * adapters. Clicking a row loads the clicked Dmb's JSON children into the next list and clears the
 * lists below it. The button with id bt_tree_cancel then turns the selected indexes into an id
 * string and a display text for TreeCallback. show must run first, because the listeners read
 * window and tree1 to tree3, and each call replaces the stored dialog and callback.
 */
package com.renravex.yzkj.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Dmb;

import comm.freddon.exp.adapter.PoweredAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogTree {
	private Context context;
	private Window window;
	/**
	 * Set by every show call, so dismiss acts on the most recent dialog.
	 */
	private AlertDialog dialog;

	// 监听事件接口
	public interface OnClickItemListener extends AdapterView.OnItemClickListener {
	}

	// 树控件配置类
	public static class TreeConfig {
		/**
		 * Key names for id, text and children; the no-argument constructor fills them with "id",
		 * "text" and "child".
		 */
		private String id;
		private String text;
		private String child;

		public TreeConfig(String id, String text, String child) {
			this.id = id;
			this.text = text;
			this.child = child;

		}

		public TreeConfig() {
			defaultConfig();
		}

		private void defaultConfig() {
			this.id = "id";
			this.text = "text";
			this.child = "child";

		}

	}

	// 最外面一层窗口的配置类
	public static class DialogConfig {
		String pTitle;
		TreeConfig treeConfig;

		public DialogConfig(String pTitle, TreeConfig treeConfig) {

			this.pTitle = pTitle;
			// A null treeConfig is replaced by a default one, so treeConfig is never null after
			// construction.
			if (treeConfig == null) {
				this.treeConfig = new TreeConfig();
			} else {
				this.treeConfig = treeConfig;
			}
		}
	}

	// 自定义的回调接口
	public interface TreeCallback {
		void onClick(String id, String text);
	}

	// 下面是操作
	public void dismiss() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}

	/**
	 * Set by show and read only by the confirm button listener.
	 */
	TreeCallback treeCallback;

	public <T> void show(Context context, List<T> dataSource, DialogConfig dialogConfig, TreeCallback treeCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog lDialog = builder.create();
		this.dialog = lDialog;
		this.context = context;
		this.treeCallback = treeCallback;
		// The dialog is shown first, so its window can then take the tree layout and be sized to
		// fill the screen.
		lDialog.show();
		Window window = lDialog.getWindow();
		this.window = window;
		window.setContentView(R.layout.treenoder);
		window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		if (dialogConfig.pTitle != null) {
			TextView root_title= (TextView)window.findViewById(R.id.tree_root_title);
			root_title.setText(dialogConfig.pTitle);
		}

		// The button with id bt_tree_cancel reports the selection through
		// OnTreeButtonClickListener; bt_tree_ok only dismisses, with no callback.
		Button bt = (Button) window.findViewById(R.id.bt_tree_cancel);

		Button btClose = (Button) window.findViewById(R.id.bt_tree_ok);

		btClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		bt.setOnClickListener(new OnTreeButtonClickListener());
		tree1 = (ListView) window.findViewById(R.id.tree_root);

		tree2 = (ListView) window.findViewById(R.id.tree_root_child);

		tree3 = (ListView) window.findViewById(R.id.tree_root_child_child);

		// All three lists share one listener, which tells them apart by the id of the clicked
		// row's parent.
		tree1.setOnItemClickListener(onClickItemListener);
		tree2.setOnItemClickListener(onClickItemListener);
		tree3.setOnItemClickListener(onClickItemListener);
		treeLogic(context, dataSource, tree1, tree2, tree3);

	}
	
	// 与上面相同，但子列表中不加“全部”选项
	public <T> void show(String tag, Context context, List<T> dataSource, DialogConfig dialogConfig, TreeCallback treeCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog lDialog = builder.create();
		this.dialog = lDialog;
		this.context = context;
		this.treeCallback = treeCallback;
		lDialog.show();
		Window window = lDialog.getWindow();
		this.window = window;
		window.setContentView(R.layout.treenoder);
		window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		if (dialogConfig.pTitle != null) {
			TextView root_title= (TextView)window.findViewById(R.id.tree_root_title);
			root_title.setText(dialogConfig.pTitle);
		}

		Button bt = (Button) window.findViewById(R.id.bt_tree_cancel);

		Button btClose = (Button) window.findViewById(R.id.bt_tree_ok);

		btClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		bt.setOnClickListener(new OnTreeButtonClickListener());
		tree1 = (ListView) window.findViewById(R.id.tree_root);

		tree2 = (ListView) window.findViewById(R.id.tree_root_child);

		tree3 = (ListView) window.findViewById(R.id.tree_root_child_child);

		// Same layout and flow as the other show; tag is not read and only selects this overload
		// and its listener.
		tree1.setOnItemClickListener(onClickItemListenerTag);
		tree2.setOnItemClickListener(onClickItemListenerTag);
		tree3.setOnItemClickListener(onClickItemListenerTag);
		treeLogic(context, dataSource, tree1, tree2, tree3);

	}

	private ListView tree1;

	private ListView tree2;

	private ListView tree3;

	// 树控件的一般逻辑
	private <T> void treeLogic(Context context, List<T> dataSource, ListView root, ListView child, ListView childTag) {
		// With no data no adapter is set, so the confirm button later finds tree1 without an
		// adapter and just dismisses.
		if (dataSource == null || dataSource.size() == 0) {
			return;
		}
		PoweredAdapter<T> adapt = createAdapter(context, dataSource);
		List<T> list = new ArrayList<T>();
		List<T> list_tag = new ArrayList<T>();
		// The two lower lists start empty; item clicks fill them through setList.
		PoweredAdapter<T> adapt_child = createAdapter(context, list);
		PoweredAdapter<T> adapt_tag_child = createAdapter(context, list_tag);
		root.setAdapter(adapt);
		child.setAdapter(adapt_child);
		childTag.setAdapter(adapt_tag_child);

	}

	// 创建通用的适配器
	private <T> PoweredAdapter<T> createAdapter(Context context, List<T> dataSource) {
		return new PoweredAdapter<T>(context, dataSource) {
			private Context contexter;

			// 重写初始化方法
			@Override
			public void init() {
				contexter = this.context;
			}

			@Override
			public View getView(int position, View v, ViewGroup parent) {
				ViewHolder vh = null;
				if (v == null) {
					vh = new ViewHolder();
					v = LayoutInflater.from(contexter).inflate(R.layout.tree_item, null);
					vh.tv_csrcx_item_xm = (TextView) v.findViewById(R.id.tv_csrcx_item_xm);
					v.setTag(vh);
				} else {
					vh = (ViewHolder) v.getTag();
				}
				// currentIndex marks the selected row, which is drawn red and disabled while the
				// others are black and enabled; -1 matches no row.
				if (position == currentIndex) {
					vh.tv_csrcx_item_xm.setTextColor(contexter.getResources().getColor(R.color.red));
					vh.tv_csrcx_item_xm.setEnabled(false);
				} else {
					vh.tv_csrcx_item_xm.setTextColor(contexter.getResources().getColor(R.color.black));
					vh.tv_csrcx_item_xm.setEnabled(true);
				}
				T dmb = getList().get(position);
				// Row text comes from toString, so the item type decides what is shown.
				vh.tv_csrcx_item_xm.setText(dmb.toString());
				return v;
			}

			class ViewHolder {
				TextView tv_csrcx_item_xm;

			}

		};
	}

	// 监听事件
	OnClickItemListener onClickItemListener = new OnClickItemListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The row's parent is its ListView, so this id tells which of the three lists was
			// clicked.
			int parentResId = ((View) view.getParent()).getId();
			Adapter adapter = parent.getAdapter();
			Object item = adapter.getItem(position);
			@SuppressWarnings("unchecked")
			PoweredAdapter<Dmb> adat = (PoweredAdapter<Dmb>) adapter;
			// Highlights the clicked row; the cast assumes every list holds Dmb items.
			adat.setCurrentIndex(position);
			if (parentResId == R.id.tree_root) {
				ArrayList<Dmb> lists = mkChild(item);
				ListView listView = (ListView) window.findViewById(R.id.tree_root_child);
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adapter1 = (PoweredAdapter<Dmb>) listView.getAdapter();
				// A "全部" entry with dmbh -1 is put first only when the node has children; a leaf
				// gives a null list.
				if (lists != null && lists.size() > 0) {
					lists.add(0, createDefaultDmb());
				}
				// Resets the selection in both lower lists and clears the third, since their
				// contents belonged to the previous root choice.
				adapter1.setCurrentIndex(-1);
				adapter1.setList(lists);
				ListView listViewTag = (ListView) window.findViewById(R.id.tree_root_child_child);
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adapterTag = (PoweredAdapter<Dmb>) listViewTag.getAdapter();
				adapterTag.setCurrentIndex(-1);
				adapterTag.setList(null);

			}
			// A click in the third list only moves its highlight.
			if (parentResId == R.id.tree_root_child) {

				ArrayList<Dmb> lists = mkChild(item);
				ListView listViewTag = (ListView) window.findViewById(R.id.tree_root_child_child);
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adapterTag = (PoweredAdapter<Dmb>) listViewTag.getAdapter();
				if (lists != null && lists.size() > 0) {
					lists.add(0, createDefaultDmb());
				}
				adapterTag.setCurrentIndex(-1);
				adapterTag.setList(lists);
			}
		}

		/**
		 * @return 默认的“全部”选项
		 */
		private Dmb createDefaultDmb() {
			Dmb dmb = new Dmb();
			dmb.setDmbh(-1);
			dmb.setDmmc("全部");
			return dmb;
		}

	};
	
	// 监听事件，子列表不加“全部”选项
	OnClickItemListener onClickItemListenerTag = new OnClickItemListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Same as onClickItemListener but without the "全部" entry, so child lists hold only
			// real nodes.
			int parentResId = ((View) view.getParent()).getId();
			Adapter adapter = parent.getAdapter();
			Object item = adapter.getItem(position);
			@SuppressWarnings("unchecked")
			PoweredAdapter<Dmb> adat = (PoweredAdapter<Dmb>) adapter;
			adat.setCurrentIndex(position);
			if (parentResId == R.id.tree_root) {
				ArrayList<Dmb> lists = mkChild(item);
				ListView listView = (ListView) window.findViewById(R.id.tree_root_child);
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adapter1 = (PoweredAdapter<Dmb>) listView.getAdapter();
				// The lists here hold only the nodes parsed from JSON, with no dmbh -1 entry
				// added.
				adapter1.setCurrentIndex(-1);
				adapter1.setList(lists);
				ListView listViewTag = (ListView) window.findViewById(R.id.tree_root_child_child);
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adapterTag = (PoweredAdapter<Dmb>) listViewTag.getAdapter();
				adapterTag.setCurrentIndex(-1);
				adapterTag.setList(null);

			}
			if (parentResId == R.id.tree_root_child) {

				ArrayList<Dmb> lists = mkChild(item);
				ListView listViewTag = (ListView) window.findViewById(R.id.tree_root_child_child);
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adapterTag = (PoweredAdapter<Dmb>) listViewTag.getAdapter();
				adapterTag.setCurrentIndex(-1);
				adapterTag.setList(lists);
			}
		}
		

	};

	// 根据节点生成子节点列表
	private ArrayList<Dmb> mkChild(Object item) {
		ArrayList<Dmb> list = null;
		// Anything other than a Dmb yields null, as does a node without children.
		if (item instanceof Dmb) {
			Dmb d = (Dmb) item;
			JSONArray jy = d.getChildren();
			list = createListByJA(jy);
		}
		return list;
	}

	// 根据已存在数据源填充lists
	private ArrayList<Dmb> createListByJA(JSONArray jy) {
		ArrayList<Dmb> lists = null;
		if (jy == null || jy.length() == 0) {
			return null;
		}
		lists = new ArrayList<Dmb>();
		for (int i = 0; i < jy.length(); i++) {
			// An entry missing dmbh, dmmc or dmbh_sj is skipped. A missing "children" array only
			// leaves children unset, which makes that node a leaf.
			try {
				JSONObject dm = jy.getJSONObject(i);
				Dmb d = new Dmb();
				d.setDmbh(dm.getInt("dmbh"));
				d.setDmmc(dm.getString("dmmc"));
				d.setDmbh_sj(dm.getInt("dmbh_sj"));

				try {
					d.setChildren(dm.getJSONArray("children"));
				} catch (JSONException e) {
				}
				lists.add(d);
			} catch (JSONException e) {
			}
		}

		return lists;

	}

	// 树的监听事件
	public class OnTreeButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String text = null;
			String id = null;
			// No adapter means treeLogic got no data, so the dialog closes without calling back.
			if (tree1.getAdapter() == null) {
				dismiss();
				return;
			}
			@SuppressWarnings("unchecked")
			PoweredAdapter<Dmb> adpter1 = (PoweredAdapter<Dmb>) tree1.getAdapter();
			int index1 = adpter1.getCurrentIndex();
			int index2, index3;
			// If nothing is chosen in the root list, or the chosen root row has dmbh -1, the
			// result is text 全部 with a null id.
			if (index1 == -1 || adpter1.getItem(index1).getDmbh() == -1) {
				// 第一个默认选项
				text = "全部";
				id = null;

			} else {
				@SuppressWarnings("unchecked")
				PoweredAdapter<Dmb> adpter2 = (PoweredAdapter<Dmb>) tree2.getAdapter();
				index2 = adpter2.getCurrentIndex();
				// Root chosen and second list untouched: report the root node itself.
				if (index2 == -1) {
					text = adpter1.getItem(index1).getDmmc();
					id = adpter1.getItem(index1).getDmbh() + "";
				} else {
					// 全部 chosen in the second list: text is the root name, and id lists every real
					// child id followed by the root id. For example, children 11 and 12 under root
					// 1 give "11,12,1".
					if (adpter2.getItem(index2).getDmbh() == -1) {
						text = adpter1.getItem(index1).getDmmc();
						List<Dmb> list = adpter2.getList();
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getDmbh() != -1) {
								sb.append(list.get(i).getDmbh() + ",");
							}
						}
						sb.append(adpter1.getItem(index1).getDmbh() + "");
						id = sb.toString();

					} else {
						// 如果有子子数据源
						@SuppressWarnings("unchecked")
						PoweredAdapter<Dmb> adpter3 = (PoweredAdapter<Dmb>) tree3.getAdapter();
						index3 = adpter3.getCurrentIndex();
						// Second-list node chosen but nothing in the third: report that node.
						if (index3 == -1) {
							text = adpter2.getItem(index2).getDmmc();
							id = adpter2.getItem(index2).getDmbh() + "";
						} else {
							// 全部 in the third list: real grandchild ids are joined by commas and
							// the last comma is cut, so 21 and 22 give "21,22". 全部 is added only
							// to non-empty lists, so the cut removes a comma.
							if (adpter3.getItem(index3).getDmbh() == -1) {
								text = adpter2.getItem(index2).getDmmc();
								List<Dmb> list = adpter3.getList();
								StringBuffer sb = new StringBuffer();
								for (int i = 0; i < list.size(); i++) {
									if (list.get(i).getDmbh() != -1) {
										sb.append(list.get(i).getDmbh() + ",");
									}
								}
								id = sb.toString().substring(0, sb.length() - 1);
							} else {
								// A real grandchild chosen: report it alone.
								text = adpter3.getItem(index3).getDmmc();
								id = adpter3.getItem(index3).getDmbh() + "";
							}
						}
					}

				}

			}

			// The dialog is dismissed only after the callback runs; with no callback it stays
			// open.
			if (treeCallback != null) {
				treeCallback.onClick(id, text);
				dismiss();
			}
		}

	}

}
